// Stand-in for the maker's device library: the base of the host's devices.
package com.experitest.device;

public abstract class AbstractDevice extends Device {
    protected AbstractDevice(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }
}
