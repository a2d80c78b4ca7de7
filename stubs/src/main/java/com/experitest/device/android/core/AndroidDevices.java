// Stand-in for the maker's device library: the host's Android device connections.
package com.experitest.device.android.core;

import com.experitest.device.AndroidDevice;
import com.experitest.device.DeviceManager;

public class AndroidDevices {
    /** Closes the Android devices in use (on exit). */
    public static void shutdown() {
        for (AndroidDevice d : DeviceManager.getInstance().getAndroidDevices(false)) {
            if (d.isActive()) {
                d.close();
            }
        }
    }
}
