// Stand-in for the maker's device library: a handle on one device known to the host, with its
// state and the window showing its screen.
package com.experitest.device;

import com.experitest.image.device.platform.Platform;

public class DeviceHandle implements DeviceDriver, com.experitest.image.ImageSource {
    public Platform platform;
    protected final DeviceInfo deviceInfo;
    private volatile DeviceEventType type = DeviceEventType.ONLINE;
    private ScreenWindow window;
    private Boolean audioSupport;
    private String notes;

    public DeviceHandle(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getDeviceName() {
        return deviceInfo.getName();
    }

    public DeviceType getDeviceType() {
        return deviceInfo.getDeviceType();
    }

    /** The current state of the device (online, in use, offline...). */
    public DeviceEventType getType() {
        return type;
    }

    /** Moves the device to a new state and tells DeviceManager's listeners. */
    public void setState(DeviceEventType type) {
        this.type = type;
        fireEvent(type);
    }

    @Override
    public void fireEvent(DeviceEventType type) {
        if (this instanceof Device) {
            DeviceManager.getInstance().fireEvent((Device) this, type);
        }
    }

    public boolean isReserved(boolean refresh) {
        return type == DeviceEventType.RESERVED;
    }

    /** The window showing this device's screen, or null while none is open. */
    public ScreenWindow getWindow() {
        return window;
    }

    void setWindow(ScreenWindow window) {
        this.window = window;
    }

    /** The screen of this device: its window while one is open. */
    public Object getScreen() {
        return window;
    }

    /** The device's screen now (an image source for scene captures). */
    @Override
    public java.awt.image.BufferedImage capture() {
        return this instanceof Device ? ((Device) this).getScreenImage() : null;
    }

    /** Readies the device for a scene capture. */
    public void prepare() {
        if (this instanceof Device) {
            ((Device) this).addLog("prepare capture");
        }
    }

    /** The agent working this device: the stand-in device is its own agent. */
    public DeviceAgent getAgent() {
        return this instanceof DeviceAgent ? (DeviceAgent) this : null;
    }

    public Boolean getAudioSupport() {
        return audioSupport;
    }

    @Override
    public void setAudioSupport(Boolean audioSupport) {
        this.audioSupport = audioSupport;
    }

    public String getNotes() {
        return notes;
    }

    @Override
    public void setNotes(String notes) {
        this.notes = notes;
    }

    @Override
    public String toString() {
        return deviceInfo.toString();
    }
}
