// Stand-in for the maker's device library: writes out a device's details for logs and messages.
package com.experitest.device;

public class DeviceInfoFormatter {
    private static final DeviceInfoFormatter INSTANCE = new DeviceInfoFormatter();

    public static DeviceInfoFormatter getInstance() {
        return INSTANCE;
    }

    public String format(Device device) {
        DeviceGenericInfo info = GenericInfoProvider.getInstance().getInfo(device);
        return "Device: " + info.getName() + "\nSerial number: " + info.getSerialNumber() + "\nType: "
                + device.getDeviceType() + "\nOS: " + info.getOs() + " " + info.getVersion() + "\nModel: "
                + info.getManufacture() + " " + info.getModel() + "\nState: " + device.getType().getDisplayName()
                + (device.getDeviceInfo().isRemote() ? "\nHost: " + info.getHost() : "");
    }
}
