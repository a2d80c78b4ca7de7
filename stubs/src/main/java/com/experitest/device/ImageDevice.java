// Stand-in for the maker's device library: a device that screen actions (clicks, keys) go to.
package com.experitest.device;

public interface ImageDevice {
    void click(int x, int y);

    void sendText(String text);
}
