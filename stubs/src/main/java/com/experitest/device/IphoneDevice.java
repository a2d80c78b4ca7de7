// Stand-in for the maker's device library: an iPhone or iPad of the stand-in host.
package com.experitest.device;

public class IphoneDevice extends IosDevice {
    public IphoneDevice(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }
}
