// Stand-in for the maker's device library: the settings profiles the studio applies to iOS devices.
package com.experitest.device.ios;

public enum IosSettings {
    FULL_CONTROL
}
