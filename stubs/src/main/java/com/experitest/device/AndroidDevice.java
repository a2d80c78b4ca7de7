// Stand-in for the maker's device library: an Android device of the stand-in host.
package com.experitest.device;

public class AndroidDevice extends Device {
    public AndroidDevice(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }
}
