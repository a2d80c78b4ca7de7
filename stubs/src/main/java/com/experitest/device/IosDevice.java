// Stand-in for the maker's device library: an iOS device of the stand-in host.
package com.experitest.device;

public class IosDevice extends Device {
    public IosDevice(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }
}
