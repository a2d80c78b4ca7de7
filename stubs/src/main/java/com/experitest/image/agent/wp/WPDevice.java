// Stand-in for the maker's Windows Phone agent: a Windows Phone device, and the discovery of such devices.
package com.experitest.image.agent.wp;

import com.experitest.device.AbstractDevice;
import com.experitest.device.Device;
import com.experitest.device.DeviceInfo;
import com.experitest.device.DeviceManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class WPDevice extends AbstractDevice {

    public static final Logger _log = Logger.getLogger(WPDevice.class);

    private static boolean localEnabled;
    private static boolean discoveryEnabled;
    private static final List<WPDevice> discovered = new ArrayList<>();

    public WPDevice(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }

    /** Whether devices attached to this machine (not remote ones) are discovered too. */
    public static synchronized void setLocalEnabled(boolean enabled) {
        localEnabled = enabled;
    }

    public static synchronized void setDiscoveryEnabled(boolean enabled) {
        discoveryEnabled = enabled;
    }

    /** Finds the Windows Phone devices of the device host; nothing while discovery is disabled. */
    public static synchronized void startDiscovery() {
        discovered.clear();
        if (!discoveryEnabled) {
            return;
        }
        for (WPDevice d : DeviceManager.getInstance().getWindowsPhoneDevices(null)) {
            if (localEnabled || d.getDeviceInfo().isRemote()) {
                discovered.add(d);
            }
        }
        _log.info("Discovered " + discovered.size() + " Windows Phone devices");
    }

    static synchronized List<WPDevice> getDiscovered() {
        return new ArrayList<>(discovered);
    }
}
