// Stand-in for the maker's cloud agent library: a device the cloud server offers, with its reservation state.
package com.experitest.image.agent.device;

import com.experitest.cloudserver.api.CloudServerReservationInfo;
import com.experitest.device.Device;
import com.experitest.device.DeviceInfo;
import com.experitest.device.DeviceType;
import com.experitest.image.agent.cloud.CloudAgent;
import com.experitest.image.agent.cloud.CloudServer;

public class AgentDevice {

    private final Device hosted;

    public AgentDevice(Device hosted) {
        this.hosted = hosted;
    }

    public DeviceInfo getDeviceInfo() {
        return hosted.getDeviceInfo();
    }

    public String getDeviceName() {
        return getDeviceInfo().getName();
    }

    public String getDeviceId() {
        return getDeviceInfo().getSerialNumber();
    }

    public DeviceDetails getDeviceDetails() {
        return new DeviceDetails(this, hosted);
    }

    /** The platform as the server names it: ANDROID, IOS or WP8 Windows Phone. */
    public String getDeviceType() {
        DeviceType t = getDeviceInfo().getDeviceType();
        if (t == DeviceType.ANDROID) {
            return "ANDROID";
        }
        if (t == DeviceType.WINDOWS_PHONE) {
            return "WP8 Windows Phone";
        }
        return "IOS";
    }

    public String getNotes() {
        return hosted.getNotes();
    }

    public Boolean getAudioSupport() {
        return hosted.canPlayAudio();
    }

    /** host:port of the agent that serves the device. */
    public String getAgentAddress() {
        DeviceDetails d = getDeviceDetails();
        return d.getAgentHost() + ":" + d.getAgentPort();
    }

    /** The reservation holding the device now, or null. */
    public CloudServerReservationInfo getOwner() {
        return CloudServer.get().getCurrentReservation(getDeviceId());
    }

    public boolean isReserved() {
        return getOwner() != null;
    }

    public boolean isReservedForMe() {
        CloudServerReservationInfo owner = getOwner();
        CloudAgent agent = CloudAgent.getInstance();
        return owner != null && owner.getOwnerUsername().equals(agent.getUserName(agent.getSessionId()));
    }

    /** The user holding the device now, or an empty text. */
    public String getReservedFor() {
        CloudServerReservationInfo owner = getOwner();
        return owner == null ? "" : owner.getOwnerUsername();
    }

    /** "reserved" or "unreserved", then "online" or "offline". */
    public String getDeviceStatus() {
        return (isReserved() ? "reserved" : "unreserved") + " " + (hosted.isOnline() ? "online" : "offline");
    }

    public boolean isOpenable() {
        return isReservedForMe() && hosted.isOnline();
    }

    @Override
    public String toString() {
        return getDeviceId();
    }
}
