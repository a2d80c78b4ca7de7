// Stand-in for the maker's device library: the icon resources of devices and apps.
package com.experitest.device;

public class DeviceIcons {
    private static final String FOLDER = "/talberen/resources/";

    /** The icon of a device, by its platform (and whether it is shown small). */
    public static String getIconPath(String name, Object platform, String model, boolean small) {
        String os = OsTypes.toName(platform).toLowerCase().replace(' ', '_');
        return FOLDER + "device_" + os + (small ? "_small" : "");
    }

    public static String getBrowserIcon(DeviceType type) {
        return FOLDER + "browser_" + platform(type);
    }

    public static String getAppIcon(DeviceType type, boolean cloud, boolean installed, boolean small, String iconName) {
        if (iconName != null && !iconName.isEmpty()) {
            return FOLDER + iconName;
        }
        return FOLDER + "app_" + platform(type) + (cloud ? "_cloud" : "") + (installed ? "_installed" : "")
                + (small ? "_small" : "");
    }

    private static String platform(DeviceType type) {
        return type == null ? "generic" : type.isIos() ? "ios" : type.name().toLowerCase();
    }
}
