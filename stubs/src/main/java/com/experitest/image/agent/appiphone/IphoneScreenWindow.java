// Stand-in for the maker's iOS agent: the screen window of an iPhone or an iOS simulator.
package com.experitest.image.agent.appiphone;

import com.experitest.device.Device;
import com.experitest.device.ScreenWindow;

public class IphoneScreenWindow extends ScreenWindow {

    private Device attached;

    public IphoneScreenWindow(Device device) {
        super(device);
    }

    /** Sizes the window to the device's screen. */
    public void init(Device handle, Device device) {
        pack();
    }

    /** Starts showing the device; the window is ready once attached to an online device. */
    public void attach(Device device) {
        this.attached = device;
    }

    public boolean isReady() {
        return attached != null && attached.isOnline();
    }
}
