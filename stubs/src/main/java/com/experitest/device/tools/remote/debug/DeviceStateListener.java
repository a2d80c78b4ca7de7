// Stand-in for the maker's device library: told when a device's remote-debug or Appium session
// starts (connected) or stops (disconnected).
package com.experitest.device.tools.remote.debug;

public interface DeviceStateListener {
    void onDeviceConnected(String serialNumber);

    void onDeviceDisconnected(String serialNumber);
}
