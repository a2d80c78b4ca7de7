package com.experitest.talberen.scenario;

/**
 * One parameter of a scenario step: its name, kind, description and the value the user gave.
 */
public class StepParameter {
	private String name;
	private ParameterType type = ParameterType.STRING;
	private String value;
	private String description;

	public StepParameter copy() {
		StepParameter p = new StepParameter();
		p.name = name;
		p.type = type;
		p.value = value;
		p.description = description;
		return p;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ParameterType getType() {
		return type;
	}

	public void setType(ParameterType type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The form a value must have: a whole number (or a share such as 50%) for INT, true or false
	 * for BOOLEAN; null when any text will do.
	 */
	public String getPattern() {
		switch (type) {
		case INT:
			// Matches "-5" and "50%", not "1.5" or "+5".
			return "-?\\d+%?";
		case BOOLEAN:
			// (?i) applies to both alternatives, so "TRUE" and "False" match.
			return "(?i)true|false";
		default:
			return null;
		}
	}

	public boolean isValid() {
		// With no pattern any value is valid, null included; with one, null is invalid. The value
		// is trimmed before matching.
		return getPattern() == null || (value != null && value.trim().matches(getPattern()));
	}

	/**
	 * Text the user types in, as opposed to a choice of zone, element, device and the like.
	 */
	public boolean isInput() {
		return type == ParameterType.STRING || type == ParameterType.PASSWORD;
	}

	/**
	 * A number given as a share of the screen, such as "50%".
	 */
	public boolean isPercentage() {
		return value != null && value.trim().endsWith("%");
	}

	/**
	 * True for an x coordinate or offset ("X", "XOffset", "OffsetX").
	 */
	public boolean isHorizontal() {
		// An "x" at the start in any case, or a capital X at the end: "XOffset" and "OffsetX"
		// count, "Max" does not.
		return name != null && (name.toLowerCase().startsWith("x") || name.endsWith("X"));
	}

	/**
	 * The value for a quoted string literal: with escape "\\" backslashes and quotes get a
	 * backslash before them; with escape "\"" (VBScript) quotes are doubled.
	 */
	public String getEscapedValue(String escape) {
		String v = value == null ? "" : value;
		// For VBScript only quotes are doubled; backslashes stay as they are.
		if (!"\"".equals(escape))
			v = v.replace("\\", escape + "\\");
		return v.replace("\"", escape + "\"");
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
