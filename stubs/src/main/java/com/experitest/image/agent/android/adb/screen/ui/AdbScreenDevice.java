// Stand-in for the maker's Android screen UI: the screen window of a physical Android device.
package com.experitest.image.agent.android.adb.screen.ui;

import com.experitest.device.Device;

public class AdbScreenDevice extends AdbScreenWindow {

    public AdbScreenDevice(Device device) {
        super(device);
    }
}
