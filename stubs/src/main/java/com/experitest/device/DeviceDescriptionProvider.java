// Stand-in for the maker's device library: describes the network connection of a device (cloud or
// local) as the host sees it.
package com.experitest.device;

import com.experitest.image.agent.device.AgentDevice;
import com.experitest.utils.ProgressMonitor;

public class DeviceDescriptionProvider {
    private static final DeviceDescriptionProvider INSTANCE = new DeviceDescriptionProvider();

    public static DeviceDescriptionProvider getInstance() {
        return INSTANCE;
    }

    /** The device's network details: address, host, connection and the screen images received. */
    public String getDescription(AgentDevice device, ProgressMonitor progress) {
        if (progress != null) {
            progress.setRange(0, 1);
        }
        DeviceInfo info = device.getDeviceInfo();
        StringBuilder sb = new StringBuilder();
        sb.append("Device: ").append(info.getName()).append(" (").append(info.getSerialNumber()).append(")\n");
        sb.append("Address: ").append(info.getAddress()).append('\n');
        sb.append("Host: ").append(info.isRemote() ? info.getHost() : "this computer").append('\n');
        sb.append("Connected: ").append(info.isConnected() ? "yes" : "no").append('\n');
        sb.append("Screen images in the last two minutes: ").append(info.getImageCount()).append('\n');
        sb.append("Average bandwidth: ").append(info.getAverageBandwidth()).append(" KB/Sec\n");
        if (progress != null) {
            progress.setProgress(1);
        }
        return sb.toString();
    }
}
