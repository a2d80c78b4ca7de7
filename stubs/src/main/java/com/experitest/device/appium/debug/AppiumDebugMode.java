// Stand-in for the maker's device library: the ways a device can be debugged with Appium.
package com.experitest.device.appium.debug;

public enum AppiumDebugMode {
    ACTIVE, PASSIVE, REMOTE
}
