// Stand-in for the maker's device library: the states and events of a device, in display order.
package com.experitest.device;

public enum DeviceEventType {
    ONLINE, IN_USE, AVAILABLE, CONNECTED, RESERVED, OPENED, INITIALIZED, ADDED, CHANGED, CLOSED, CLOSE_FAILED,
    OFFLINE, UNAVAILABLE, UNAUTHORIZED, UNSUPPORTED, RELEASED, NONE;

    /** The name shown in the device table; DeviceTypeComparator turns it back into the type. */
    public String getDisplayName() {
        return name();
    }
}
