package talberen.app.devicepanel2;

/**
 * Where the device of a skin panel is in its connection: the panel shows progress while connecting
 * and the skin with the screen once displaying.
 */
public enum ConnectionState {
	/**
	 * Declaration order fixes the ordinals, so reordering changes them.
	 */
	Connecting, Connected, Displaying, Disconnected, Rebooting
}
