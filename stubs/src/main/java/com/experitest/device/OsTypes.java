// Stand-in for the maker's device library: names of the device operating systems.
package com.experitest.device;

public class OsTypes {
    /** The display name of a platform (an OS or device type name). */
    public static String toName(Object platform) {
        String p = String.valueOf(platform).toUpperCase();
        if (p.contains("ANDROID")) {
            return "Android";
        } else if (p.contains("IOS") || p.contains("IPHONE") || p.contains("IPAD")) {
            return "iOS";
        } else if (p.contains("WINDOWS")) {
            return "Windows Phone";
        }
        return platform == null ? "Unknown" : String.valueOf(platform);
    }
}
