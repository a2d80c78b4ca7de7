// Stand-in for the maker's Windows Phone agent: lists the Windows Phone devices the last discovery found.
package com.experitest.image.agent.wp;

import com.experitest.device.wp.messages.WPDeviceListMsg;

public class WPDeviceManager {
    private static final WPDeviceManager instance = new WPDeviceManager();

    public static WPDeviceManager getInstance() {
        return instance;
    }

    public WPDeviceListMsg getDeviceList() {
        return new WPDeviceListMsg(WPDevice.getDiscovered());
    }
}
