// Stand-in for the maker's device library: makes the screens of one kind of device.
package com.experitest.device;

public interface ScreenFactory {
    Class<? extends DeviceScreen> getScreenClass();

    DeviceScreen createScreen(Device device);
}
