// Stand-in for the maker's device library: the identity of one device (serial, name, type, host),
// kept in the devices settings file that DeviceManager reads.
package com.experitest.device;

import com.experitest.device.ios.IosDeviceType;
import com.experitest.utils.Messages;

import java.util.ArrayDeque;
import java.util.Deque;

public class DeviceInfo {
    private static final long BANDWIDTH_WINDOW = 120000L;

    private String name;
    private String serialNumber;
    private DeviceType type;
    /** The iOS kind set for an IOS device, or null. */
    private IosDeviceType iosType;
    private String host;
    private String model;
    private String osVersion;
    private String agentAddress;
    /** Time (ms) and size (KB) of each screen image received in the last two minutes. */
    private final Deque<long[]> images = new ArrayDeque<>();

    public DeviceInfo(String name, String serialNumber, DeviceType type) {
        this.name = name;
        this.serialNumber = serialNumber;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public DeviceType getDeviceType() {
        return type;
    }

    public void setType(DeviceType type) {
        this.type = type;
    }

    public void setType(IosDeviceType type) {
        this.type = type.getDeviceType();
        this.iosType = type;
    }

    /** The iOS kind of this device (the one set, else iPhone for IOS), or null for a device that is not iOS. */
    public IosDeviceType getIosDeviceType() {
        if (type == DeviceType.IPAD) {
            return IosDeviceType.IPAD;
        } else if (type == DeviceType.APP_IPHONE) {
            return IosDeviceType.APP_IPHONE;
        }
        return type != null && type.isIos() ? (iosType != null ? iosType : IosDeviceType.IPHONE) : null;
    }

    public ScriptPlayer getScriptPlayer() {
        if (type == DeviceType.WINDOWS_PHONE) {
            return ScriptPlayer.WINDOWS;
        } else if (type != null && type.isIos()) {
            return ScriptPlayer.IOS;
        } else if (model != null && model.toLowerCase().contains("watch")) {
            return ScriptPlayer.WATCH;
        }
        return ScriptPlayer.ANDROID;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getModel() {
        return model;
    }

    void setModel(String model) {
        this.model = model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /** Where the device is reached: its agent, else its host, else this machine. */
    public String getAddress() {
        return agentAddress != null ? agentAddress : isRemote() ? host : "localhost";
    }

    public void setAgentAddress(String agentAddress) {
        this.agentAddress = agentAddress;
    }

    /** A restricted device may not be rebooted or released from here: one on another host. */
    public boolean isRestricted() {
        return isRemote() && agentAddress == null;
    }

    public boolean isConnected() {
        Device device = DeviceManager.getInstance().getDevice(serialNumber);
        return device != null && device.isConnected();
    }

    public boolean isUnavailable() {
        Device device = DeviceManager.getInstance().getDevice(serialNumber);
        return device == null || !device.isAvailable();
    }

    /** The application name of a project named after this device. */
    public String buildApplicationName(String deviceName) {
        return deviceName + "_" + (type == null ? DeviceType.NONE : type).name().toLowerCase();
    }

    // region bandwidth

    synchronized void recordImage(long kilobytes) {
        long now = System.currentTimeMillis();
        images.addLast(new long[] {now, kilobytes});
        while (!images.isEmpty() && images.peekFirst()[0] < now - BANDWIDTH_WINDOW) {
            images.removeFirst();
        }
    }

    /** When the last screen image came, or 0 if none came yet. */
    public synchronized long getBandwidthTimestamp() {
        return images.isEmpty() ? 0 : images.peekLast()[0];
    }

    public synchronized int getImageCount() {
        return images.size();
    }

    /** KB a second received over the last two minutes. */
    public synchronized long getAverageBandwidth() {
        long total = 0;
        for (long[] image : images) {
            total += image[1];
        }
        return total / (BANDWIDTH_WINDOW / 1000);
    }

    // endregion

    /** A device is remote when it is reached through a host other than this machine (the iOS editor's USB is local). */
    public boolean isRemote() {
        return host != null && !host.isEmpty() && !"localhost".equals(host) && !"127.0.0.1".equals(host)
                && !Messages.getString("iphoneAdd.Usb.text").equals(host);
    }

    public boolean isEmulator() {
        return type == DeviceType.IOS_SIMULATOR || type == DeviceType.SIMULATOR
                || (serialNumber != null && serialNumber.startsWith("emulator-"));
    }

    /** Writes this device to the devices settings file. */
    public void save() {
        DeviceManager.getInstance().saveInfo(this);
    }

    /** Removes this device from the devices settings file. */
    public void remove() {
        DeviceManager.getInstance().removeInfo(this);
    }

    @Override
    public String toString() {
        return name != null ? name : String.valueOf(serialNumber);
    }
}
