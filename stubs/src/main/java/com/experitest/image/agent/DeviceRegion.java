// Stand-in for the maker's automation agent library: the regions of a device skin.
package com.experitest.image.agent;

public enum DeviceRegion {
    PORTRAIT_SCREEN,
    LANDSCAPE_SCREEN;

    /** The message key of the region's tooltip. */
    public String getMessageKey() {
        return "deviceRegion." + name();
    }
}
