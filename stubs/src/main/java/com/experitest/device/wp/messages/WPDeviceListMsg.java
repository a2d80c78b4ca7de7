// Stand-in for the maker's device library: the reply listing the Windows Phone devices found.
package com.experitest.device.wp.messages;

import java.util.ArrayList;
import java.util.List;

public class WPDeviceListMsg {

    private final List<Object> devices;

    public WPDeviceListMsg(List<?> devices) {
        this.devices = new ArrayList<>(devices);
    }

    public List<Object> getDevices() {
        return devices;
    }
}
