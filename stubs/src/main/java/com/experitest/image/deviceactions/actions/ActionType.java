// Stand-in for the maker's device actions: the kinds of device action.
package com.experitest.image.deviceactions.actions;

public enum ActionType {
	INSTALL, UNINSTALL, CLEAR_DATA, LAUNCH, OPEN_URL, PLAY_AUDIO, SIMULATE_CAPTURE, REBOOT, RECENT_APPS, SHAKE,
	COMMAND, BUTTON, TOUCH, PINCH_IN, PINCH_OUT, TYPE_CHAR, SEND_KEYS, TILT, ROTATE, ACCELEROMETER
}
