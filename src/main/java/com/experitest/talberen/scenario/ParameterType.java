package com.experitest.talberen.scenario;

/**
 * The kind of a command parameter, or of a command's return value. It decides the editor of a
 * parameter row and how generated code writes the value.
 */
public enum ParameterType {
	/**
	 * Constant names are written to scenario files and read back with valueOf, so renaming one
	 * breaks files already saved.
	 */
	STRING, INT, BOOLEAN, STRING_ARRAY, INT_ARRAY, VOID, OBJECT, PASSWORD,
	ZONE, TEXTUAL_ZONE, ELEMENT_ZONE, CONTEXT, APPIUM_CONTEXT, ELEMENT, IMAGE, LAYOUT, WINDOW,
	ATTRIBUTE, ATTRIBUTE_VALUE, LOCATOR_STRATEGY, AGENT_LOCATOR, HYBRID_METHOD, ELEMENT_CLASSIFICATION,
	DIRECTION, BASIC_DIRECTION, ORIENTATION, MONITOR_TYPE, RESET_BRIDGE,
	PROPERTY_SET, PROPERTY_GET, DEVICE_PROPERTY, CONFIGURATION_PROPERTY,
	APPLICATION_PATH, FILE_PATH, SOURCE, ANY_SOURCE, PARAMETER_NAME, AUTH_RESPONSE,
	DEVICE, DEVICE_NAME, DEVICE_OF_TYPE, DEVICE_MODEL, DEVICE_SERIAL;

	/**
	 * The Java type a command method takes for a value of this kind.
	 */
	public Class<?> getJavaType() {
		// Only these four kinds differ; every other kind, VOID included, is a String.
		// ScenarioStep.getArguments must build a value of the same Java type.
		switch (this) {
		case INT:
			return int.class;
		case BOOLEAN:
			return boolean.class;
		case STRING_ARRAY:
			return String[].class;
		case INT_ARRAY:
			return int[].class;
		default:
			return String.class;
		}
	}
}
