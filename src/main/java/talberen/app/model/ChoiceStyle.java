package talberen.app.model;

/**
 * How a ChoiceProperty is shown.
 */
public enum ChoiceStyle {
	/**
	 * The sole style, so every ChoiceProperty is shown as a drop-down.
	 */
	DROP_DOWN
}
