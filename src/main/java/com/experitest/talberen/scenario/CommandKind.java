package com.experitest.talberen.scenario;

/**
 * ELEMENT commands act on an element their first parameter locates; GENERAL ones on the device.
 */
public enum CommandKind {
	/**
	 * ScenarioStep.getKind derives this from the type of the first parameter.
	 */
	ELEMENT, GENERAL
}
