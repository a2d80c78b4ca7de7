package com.experitest.talberen.model;

/**
 * The keys of the settings kept in {@link UserPreferences}, each with its property name and the
 * value used while none is stored.
 */
public enum SettingsKey {
	MAC_DISTURBER_INTERVAL("mac.disturber.interval", "0"),
	MAX_EVENT_LOG_SIZE("event.log.max.lines", "5000"),
	SKIP_FEATURE_CHOOSE_DIALOG("skip.feature.choose.dialog", "false"),
	SELECT_DEVICE_CHECKBOX("test.select.device", "false"),
	USE_DEVICES_DIALOG("use.devices.dialog", "false"),
	ZONES("zones.enabled", "true"),
	/**
	 * Keys with a null default read as null while unset; getBoolean then gives false, and getInt
	 * has no number to fall back on.
	 */
	ADVANCED_SETTINGS("advanced.settings", null),
	DISABLE_DEVICE_MONITOR("disable.device.monitor", "false"),
	DEFAULT_ENABLED_OPTION("default.enabled.option", null),
	DEVICE_LOCATION("device.location", null),
	RESERVE_ADDITIONAL_DEVICE("reserve.additional.device", "false"),
	OPEN_DEVICE("reserve.open.device", "true");

	private final String key;
	private final String defaultValue;

	SettingsKey(String key, String defaultValue) {
		this.key = key;
		this.defaultValue = defaultValue;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	@Override
	public String toString() {
		// This is the property name UserPreferences stores under, so changing it leaves earlier
		// stored values unread.
		return key;
	}
}
