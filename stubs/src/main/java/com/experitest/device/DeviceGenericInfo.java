// Stand-in for the maker's device library: what a device reports about itself (name, serial,
// maker, model, OS and version, screen size, host).
package com.experitest.device;

public class DeviceGenericInfo {
    private final DeviceInfo info;
    private final String screenSize;

    DeviceGenericInfo(DeviceInfo info, String screenSize) {
        this.info = info;
        this.screenSize = screenSize;
    }

    public String getName() {
        return info.getName();
    }

    public String getSerialNumber() {
        return info.getSerialNumber();
    }

    public String getModel() {
        return info.getModel() != null ? info.getModel() : OsTypes.toName(info.getDeviceType()) + " device";
    }

    /** The maker: Apple for iOS devices, else the model's first word. */
    public String getManufacture() {
        DeviceType type = info.getDeviceType();
        if (type != null && type.isIos()) {
            return "Apple";
        }
        return info.getModel() != null ? info.getModel().trim().split("\\s+")[0] : "Unknown";
    }

    public String getOs() {
        return OsTypes.toName(info.getDeviceType());
    }

    public String getVersion() {
        return info.getOsVersion() != null && !info.getOsVersion().isEmpty() ? info.getOsVersion() : "Unknown";
    }

    public String getScreenSize() {
        return screenSize;
    }

    public String getHost() {
        return info.getHost();
    }

    @Override
    public String toString() {
        return getName() + " (" + getSerialNumber() + ") " + getManufacture() + " " + getModel() + ", " + getOs() + " "
                + getVersion();
    }
}
