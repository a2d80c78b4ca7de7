// Stand-in for the maker's iOS agent: an iPhone whose screen is read natively.
package com.experitest.image.agent.iphone;

import com.experitest.device.DeviceInfo;
import com.experitest.device.IphoneDevice;

public class IphoneNativeDevice extends IphoneDevice {

    public IphoneNativeDevice(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }
}
