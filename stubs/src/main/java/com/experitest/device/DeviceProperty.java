// Stand-in for the maker's device library: named properties of a device.
package com.experitest.device;

public enum DeviceProperty {
    ORIENTATION("orientation");

    private final String key;

    DeviceProperty(String key) {
        this.key = key;
    }

    public String getValue(DeviceInfo info) {
        Device device = DeviceManager.getInstance().getDevice(info.getSerialNumber());
        return device != null ? device.getProperty(key) : null;
    }

    public void setValue(Device handle, String value) {
        Device device = handle instanceof Device ? (Device) handle
                : DeviceManager.getInstance().getDevice(handle.getDeviceInfo().getSerialNumber());
        if (device != null) {
            device.setProperty(key, value);
        }
    }
}
