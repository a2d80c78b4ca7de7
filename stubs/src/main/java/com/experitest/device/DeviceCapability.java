// Stand-in for the maker's device library: the features a device supports.
package com.experitest.device;

public enum DeviceCapability {
    LOCATION
}
