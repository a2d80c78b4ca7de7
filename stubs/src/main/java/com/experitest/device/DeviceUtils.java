// Stand-in for the maker's device library: helpers comparing devices and device types.
package com.experitest.device;

import java.io.File;

public class DeviceUtils {
    public static boolean isSameDevice(Device a, Device b) {
        return a != null && b != null
                && a.getDeviceInfo().getSerialNumber().equals(b.getDeviceInfo().getSerialNumber());
    }

    /** An app of one type runs on a device of another when they are the same platform. */
    public static boolean isCompatible(DeviceType deviceType, DeviceType appType) {
        if (appType == null || appType == DeviceType.NONE || appType == DeviceType.MULTI_PLATFORM
                || appType == deviceType) {
            return true;
        }
        return deviceType != null && deviceType.isIos() && appType.isIos();
    }

    /** The folder the host keeps app files in. */
    public static File getApplicationsDirectory() {
        return new File(System.getProperty("user.home"), ".talberen/applications");
    }
}
