// Stand-in for the maker's BlackBerry agent: lists the BlackBerry devices of the device host (those
// whose model names BlackBerry).
package com.experitest.image.agent.bb;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;

import java.util.ArrayList;
import java.util.List;

public class BBDeviceManager {
    private static final BBDeviceManager instance = new BBDeviceManager();

    public static BBDeviceManager getInstance() {
        return instance;
    }

    /** The ids of the BlackBerry devices. */
    public List<String> listDevices() {
        List<String> ids = new ArrayList<>();
        for (Device d : DeviceManager.getInstance().getHostDevices()) {
            String model = d.getDeviceInfo().getModel();
            if (model != null && model.toLowerCase().contains("blackberry")) {
                ids.add(d.getDeviceInfo().getSerialNumber());
            }
        }
        return ids;
    }
}
