// Stand-in for the maker's device library: a device found by a scan of the host.
package com.experitest.device;

public interface DeviceEntry {
    DeviceInfo getDeviceInfo();

    DeviceEventType getStatus();

    String getSerialNumber();

    boolean isOffline();
}
