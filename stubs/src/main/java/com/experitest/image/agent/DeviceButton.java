// Stand-in for the maker's automation agent library: the hardware buttons of a device skin.
package com.experitest.image.agent;

public enum DeviceButton {
    HOME,
    BACK,
    MENU
}
