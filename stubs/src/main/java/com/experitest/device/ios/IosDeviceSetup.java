// Stand-in for the maker's device library: readies an iOS device of the host for full control.
package com.experitest.device.ios;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;

public class IosDeviceSetup {
    public static void prepare(String udid) {
        Device device = DeviceManager.getInstance().getDevice(udid);
        if (device == null || !device.getDeviceType().isIos()) {
            throw new IllegalStateException("No iOS device " + udid + " on the host");
        }
        if (!device.isOnline()) {
            throw new IllegalStateException(device.getFullName() + " is " + device.getType().getDisplayName());
        }
        device.setProperty("fullControl", "prepared");
    }
}
