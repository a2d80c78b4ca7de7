// Stand-in for the maker's BlackBerry agent: a BlackBerry device of the device host (the stand-in needs no device password).
package com.experitest.image.agent.bb;

import com.experitest.device.Device;
import com.experitest.device.DeviceInfo;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceType;

import org.apache.log4j.Logger;

public class BBDevice extends Device {

    public static final Logger _log = Logger.getLogger(BBDevice.class);

    /** Settings key prefix under which a device's password is kept, followed by the device id. */
    public static final String PASSWORD_KEY_PREFIX = "blackberry.password.";

    /** The device the host offers under this id, opened with the password. */
    public BBDevice(String deviceId, String password) {
        super(infoOf(deviceId));
    }

    private static DeviceInfo infoOf(String deviceId) {
        Device hosted = DeviceManager.getInstance().getDevice(deviceId);
        return hosted != null ? hosted.getDeviceInfo() : new DeviceInfo(deviceId, deviceId, DeviceType.GENERIC);
    }
}
