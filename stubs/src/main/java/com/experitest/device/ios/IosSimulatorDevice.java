// Stand-in for the maker's device library: an iOS simulator offered by the stand-in host.
package com.experitest.device.ios;

import com.experitest.device.DeviceInfo;
import com.experitest.device.IosDevice;

public class IosSimulatorDevice extends IosDevice {
    public IosSimulatorDevice(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }
}
