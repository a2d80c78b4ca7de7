// Stand-in for the maker's BlackBerry agent: the screen window of a BlackBerry device.
package com.experitest.image.agent.bb;

import com.experitest.device.ScreenWindow;

public class ReflectionDialog extends ScreenWindow {

    public ReflectionDialog(BBDevice device) {
        super(device);
    }

    /** Sizes the window to the device's screen. */
    public void init(BBDevice device) {
        pack();
    }

    /** Shows the device's screen as it is now. */
    public void attach(BBDevice device) {
        repaint();
    }
}
