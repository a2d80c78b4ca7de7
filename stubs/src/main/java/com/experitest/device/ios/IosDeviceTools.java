// Stand-in for the maker's device library: tools run on an iOS device of the host.
package com.experitest.device.ios;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;

public class IosDeviceTools {
    /** Turns on UI automation in the device's developer settings. */
    public static void enableUiAutomation(String udid) {
        Device device = DeviceManager.getInstance().getDevice(udid);
        if (device == null || !device.isOnline()) {
            throw new IllegalStateException("The iOS device " + udid + " is not online on the host");
        }
        device.setUiAutomationEnabled(true);
    }
}
