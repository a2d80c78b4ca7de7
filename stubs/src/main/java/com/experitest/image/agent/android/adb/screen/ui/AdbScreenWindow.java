// Stand-in for the maker's Android screen UI: the screen window of an Android device or emulator.
package com.experitest.image.agent.android.adb.screen.ui;

import com.experitest.device.Device;

public class AdbScreenWindow extends ScreenPanel {

    public AdbScreenWindow(Device device) {
        super(device);
    }

    /** Sizes the window to the device's screen; properties, the dialog it was opened from, may be null. */
    public void init(Device handle, PropertiesDialog properties) {
        pack();
    }
}
