// Stand-in for the maker's utils library: checks that a device can still be shown before its window opens.
package com.experitest.utils;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;

public class PlayAction {

	private PlayAction() {
	}

	/** TRUE when the device with this serial number is online, FALSE when it is offline, null when unknown. */
	public static Boolean checkSerial(String serialNumber) {
		Device device = DeviceManager.getInstance().getDevice(serialNumber);
		if (device == null) {
			return null;
		}
		return device.isOnline();
	}
}
