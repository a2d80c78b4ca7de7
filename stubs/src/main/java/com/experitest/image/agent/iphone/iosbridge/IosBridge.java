// Stand-in for the maker's iOS bridge: the link to the iOS devices of the device host.
package com.experitest.image.agent.iphone.iosbridge;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;

import java.util.ArrayList;
import java.util.List;

public class IosBridge {
    private static final IosBridge instance = new IosBridge();

    public static IosBridge getInstance() {
        return instance;
    }

    /** Connected while the device host offers an iOS device that is online. */
    public boolean isConnected() {
        return !getDeviceList().isEmpty();
    }

    /** The serial numbers of the online iOS devices. */
    public List<String> getDeviceList() {
        List<String> serials = new ArrayList<>();
        for (Device d : DeviceManager.getInstance().getHostDevices()) {
            if (d.getDeviceInfo().getDeviceType().isIos() && d.isOnline()) {
                serials.add(d.getDeviceInfo().getSerialNumber());
            }
        }
        return serials;
    }
}
