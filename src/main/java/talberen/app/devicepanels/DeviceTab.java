package talberen.app.devicepanels;

/**
 * The tabs of the reports panel; each device remembers the one it last showed.
 */
public enum DeviceTab {
	/**
	 * Declaration order fixes the ordinals, so reordering changes them.
	 */
	Report, Log, Monitors, Networks
}
