// Stand-in for the maker's Android screen UI: the screen window of an Android emulator.
package com.experitest.image.agent.android.adb.screen.ui;

import com.experitest.device.Device;

public class AdbScreenEmulator extends AdbScreenWindow {

    public AdbScreenEmulator(Device device) {
        super(device);
    }
}
