// Stand-in for the maker's iOS agent: an iPhone worked over USB through the app agent.
package com.experitest.image.agent.appiphone;

import com.experitest.device.DeviceInfo;
import com.experitest.device.IphoneDevice;

public class AppIphoneAgent extends IphoneDevice {

    public AppIphoneAgent(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }
}
