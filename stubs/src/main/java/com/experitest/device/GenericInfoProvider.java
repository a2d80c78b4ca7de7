// Stand-in for the maker's device library: asks a device of the host for its generic info.
package com.experitest.device;

import com.experitest.image.agent.device.AgentDevice;

import java.awt.Dimension;

public class GenericInfoProvider {
    private static final GenericInfoProvider INSTANCE = new GenericInfoProvider();

    public static GenericInfoProvider getInstance() {
        return INSTANCE;
    }

    /** The info of a device, given as a handle, an agent or a cloud agent device. */
    public DeviceGenericInfo getInfo(Object device) {
        DeviceInfo info;
        if (device instanceof Device) {
            info = ((Device) device).getDeviceInfo();
        } else if (device instanceof DeviceAgent) {
            info = ((DeviceAgent) device).getDeviceInfo();
        } else if (device instanceof AgentDevice) {
            info = ((AgentDevice) device).getDeviceInfo();
        } else {
            throw new IllegalArgumentException("Not a device: " + device);
        }
        Device hosted = DeviceManager.getInstance().getDevice(info.getSerialNumber());
        Dimension size = hosted != null ? hosted.getScreenSize() : null;
        return new DeviceGenericInfo(info, size != null ? size.width + "x" + size.height : "Unknown");
    }
}
