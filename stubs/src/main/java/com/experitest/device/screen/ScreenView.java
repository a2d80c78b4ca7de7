// Stand-in for the maker's device library: a device screen shown inside the studio window.
package com.experitest.device.screen;

import com.experitest.device.DeviceScreen;
import com.experitest.device.image.DeviceImage;
import com.experitest.utils.DeviceSettings;

import javax.swing.JComponent;

public interface ScreenView extends DeviceScreen {
    JComponent getViewComponent();

    /** Starts showing the device's screen. */
    void start();

    DeviceSettings getSettings();

    /** The screen image shown last. */
    DeviceImage getCurrentFrame();
}
