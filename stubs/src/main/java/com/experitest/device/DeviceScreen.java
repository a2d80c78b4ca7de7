// Stand-in for the maker's device library: a screen showing a device (a window or a view).
package com.experitest.device;

public interface DeviceScreen {
    /** The window of the screen, or null when it has none. */
    ScreenWindow getScreen();

    void onScreenCreated();

    void onScreenDisposed();
}
