// Stand-in for the maker's device library: the kinds of iOS device the studio can add.
package com.experitest.device.ios;

import com.experitest.device.DeviceType;

public enum IosDeviceType {
    IPHONE("iPhone", DeviceType.IOS), IPAD("iPad", DeviceType.IOS), APP_IPHONE("App iPhone", DeviceType.IOS);

    private final String name;
    private final DeviceType deviceType;

    IosDeviceType(String name, DeviceType deviceType) {
        this.name = name;
        this.deviceType = deviceType;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public static String toName(IosDeviceType type) {
        return type.name;
    }

    public static IosDeviceType fromName(String name) {
        for (IosDeviceType t : values()) {
            if (t.name.equals(name)) {
                return t;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
