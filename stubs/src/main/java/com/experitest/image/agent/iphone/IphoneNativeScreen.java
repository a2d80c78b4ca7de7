// Stand-in for the maker's iOS agent: the screen window of a natively read iPhone.
package com.experitest.image.agent.iphone;

import com.experitest.device.Device;
import com.experitest.image.agent.appiphone.IphoneScreenWindow;

public class IphoneNativeScreen extends IphoneScreenWindow {

    public IphoneNativeScreen(Device device) {
        super(device);
    }
}
