/*
 * Carries the three parts splitParams makes of a step's parameters: leading zone, element and the
 * rest.
 */
package talberen.scriptbuilder.codegen;

import java.util.ArrayList;

class CommandParams {

	public com.experitest.talberen.scenario.StepParameter leadingParam;
	public com.experitest.talberen.scenario.StepParameter elementParam;
	public ArrayList<com.experitest.talberen.scenario.StepParameter> params;
}
