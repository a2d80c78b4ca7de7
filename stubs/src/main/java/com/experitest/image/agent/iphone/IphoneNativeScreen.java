// Stand-in for the maker's iOS agent: the screen window of a natively read iPhone.
package com.experitest.image.agent.iphone;

import com.experitest.device.Device;
import com.experitest.device.ScreenWindow;

public class IphoneNativeScreen extends ScreenWindow {

    private Device attached;

    public IphoneNativeScreen(Device device) {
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
