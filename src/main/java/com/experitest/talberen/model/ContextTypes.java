package com.experitest.talberen.model;

import com.experitest.talberen.scenario.ParameterType;

/**
 * The parameter types that name a context (native, web, an Appium context).
 */
public class ContextTypes {

	public static boolean isContextType(ParameterType type) {
		// Any other type, including null, gives false.
		return type == ParameterType.CONTEXT || type == ParameterType.APPIUM_CONTEXT;
	}
}
