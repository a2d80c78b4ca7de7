// Stand-in for the maker's Android screen UI: the screen window of an Android device or emulator.
package com.experitest.image.agent.android.adb.screen.ui;

import com.experitest.device.Device;
import com.experitest.device.DeviceHandle;

public class AdbScreenWindow extends ScreenPanel {

    public AdbScreenWindow(Device device) {
        super(device);
    }

    /** Sizes the window to the device's screen; properties, the dialog it was opened from, may be null. */
    public void init(DeviceHandle handle, PropertiesDialog properties) {
        pack();
    }
}
