package talberen.app.devicepanel2;

/**
 * How a skin button is drawn: at rest, under the mouse, or pressed.
 */
public enum ButtonState {
	/**
	 * Declaration order fixes the ordinals, so reordering changes them.
	 */
	Idle, Hover, Down
}
