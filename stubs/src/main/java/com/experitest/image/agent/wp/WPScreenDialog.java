// Stand-in for the maker's Windows Phone agent: the screen window of a Windows Phone device.
package com.experitest.image.agent.wp;

import com.experitest.device.ScreenWindow;

public class WPScreenDialog extends ScreenWindow {

    public WPScreenDialog(WPDevice device) {
        super(device);
    }

    /** Sizes the window to the device's screen. */
    public void init(WPDevice device) {
        pack();
    }

    /** Shows the device's screen as it is now. */
    public void attach(WPDevice device) {
        repaint();
    }
}
