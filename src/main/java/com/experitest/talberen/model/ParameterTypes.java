package com.experitest.talberen.model;

import com.experitest.talberen.scenario.ParameterType;

/**
 * Groups of parameter types.
 */
public class ParameterTypes {

	/**
	 * Whether a parameter of the type names a zone.
	 */
	public static boolean isZone(ParameterType type) {
		// Any other type, including null, is not a zone.
		return type == ParameterType.ZONE || type == ParameterType.TEXTUAL_ZONE || type == ParameterType.ELEMENT_ZONE;
	}
}
