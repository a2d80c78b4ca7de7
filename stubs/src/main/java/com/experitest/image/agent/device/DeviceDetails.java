// Stand-in for the maker's cloud agent library: what the cloud server tells of one of its devices.
package com.experitest.image.agent.device;

import com.experitest.cloudserver.api.CloudServerReservationInfo;
import com.experitest.device.Device;
import com.experitest.device.DeviceType;
import com.experitest.device.ios.IosDeviceType;
import com.experitest.image.agent.AgentManager;

public class DeviceDetails {

    private final AgentDevice device;
    private final Device hosted;

    DeviceDetails(AgentDevice device, Device hosted) {
        this.device = device;
        this.hosted = hosted;
    }

    public String getSerialNumber() {
        return hosted.getDeviceInfo().getSerialNumber();
    }

    /** The device's name on the server, or its model when it has none. */
    public String getDescription() {
        String name = hosted.getDeviceInfo().getName();
        return name != null && !name.isEmpty() ? name : getDeviceModel();
    }

    public DeviceType getDeviceType() {
        return hosted.getDeviceInfo().getDeviceType();
    }

    public String getDeviceModel() {
        return hosted.getDeviceInfo().getModel();
    }

    public String getOsVersion() {
        return hosted.getDeviceInfo().getOsVersion();
    }

    public String getManufacturer() {
        String m = hosted.getProperty("manufacturer");
        return m != null ? m : device.getDeviceType().startsWith("IOS") ? "Apple" : "";
    }

    /** The device's category property, or TABLET for an iPad and PHONE for any other. */
    public String getDeviceCategory() {
        String c = hosted.getProperty("category");
        return c != null ? c : hosted.getDeviceInfo().getIosDeviceType() == IosDeviceType.IPAD ? "TABLET" : "PHONE";
    }

    public String getOwnerProjectName() {
        CloudServerReservationInfo owner = device.getOwner();
        return owner == null ? "" : owner.getOwnerProjectName();
    }

    /** The agent is the machine that hosts the device: its host, or this machine. */
    public String getAgentName() {
        return getAgentHost();
    }

    public String getAgentHost() {
        String host = hosted.getDeviceInfo().getHost();
        return host != null && !host.isEmpty() ? host : "localhost";
    }

    public int getAgentPort() {
        return AgentManager.getInstance().getAgentPort();
    }

    public String getAgentLocation() {
        String l = hosted.getProperty("location");
        return l != null ? l : "";
    }
}
