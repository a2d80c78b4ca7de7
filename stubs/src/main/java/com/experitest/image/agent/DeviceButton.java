// Stand-in for the maker's automation agent library: the regions of a device skin, its hardware
// buttons and its screen in either orientation.
package com.experitest.image.agent;

public enum DeviceButton {
    HOME,
    BACK,
    MENU,
    PORTRAIT_SCREEN,
    LANDSCAPE_SCREEN;

    /** The message key of the region's tooltip. */
    public String getMessageKey() {
        return "deviceButton." + name();
    }
}
