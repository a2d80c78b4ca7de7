// Stand-in for the maker's iOS agent: an iPhone worked through an agent installed on it.
package com.experitest.image.agent.iphone;

import com.experitest.device.DeviceInfo;
import com.experitest.device.IphoneDevice;

public class IphoneAgentDevice extends IphoneDevice {

    public IphoneAgentDevice(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }
}
