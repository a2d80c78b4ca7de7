// Stand-in for the maker's device library: whether a device screen window is open.
package com.experitest.device.support.screen;

public class ScreenState {
    private static volatile boolean open;

    public static void setOpen(boolean open) {
        ScreenState.open = open;
    }
}
