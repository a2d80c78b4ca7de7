// Stand-in for the maker's device library: handles the device a view works with.
package com.experitest.device;

public interface DeviceHandler {
    Device getDevice();

    default void closeDevice(Device device) {
        device.close();
    }

    default void deselectDevice(Device device) {
        device.addLog("deselected");
    }
}
