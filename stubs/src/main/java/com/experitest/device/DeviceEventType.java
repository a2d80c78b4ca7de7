// Stand-in for the maker's device library: the states and events of a device, in display order.
package com.experitest.device;

public enum DeviceEventType {
    ONLINE, IN_USE, AVAILABLE, CONNECTED, RESERVED, OPENED, INITIALIZED, ADDED, CHANGED, CLOSED, CLOSE_FAILED,
    OFFLINE, UNAVAILABLE, UNAUTHORIZED, UNSUPPORTED, RELEASED, NONE;

    /** The name shown in the device table: the constant's words, capitalised ("In Use"). */
    public String getDisplayName() {
        StringBuilder sb = new StringBuilder();
        for (String word : name().split("_")) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(word.charAt(0)).append(word.substring(1).toLowerCase());
        }
        return sb.toString();
    }
}
