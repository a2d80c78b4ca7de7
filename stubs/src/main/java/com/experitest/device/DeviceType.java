// Stand-in for the maker's device library: the kinds of device the host knows.
package com.experitest.device;

public enum DeviceType {
    ANDROID, IOS, IPHONE, IPAD, APP_IPHONE, IOS_SIMULATOR, SIMULATOR, WINDOWS_PHONE, MULTI_PLATFORM, GENERIC,
    STANDARD, REGISTERED, DEBUGGABLE, FIXED_QUALITY, PRIMARY_ALT, SECONDARY_ALT, ANDROID_TABLET, ANDROID_PHONE,
    ANDROID_EMULATOR, ANDROID_WATCH, ANDROID_TV, BLACKBERRY, Device, Simulator, Monitor, NONE;

    public boolean isIos() {
        return this == IOS || this == IPHONE || this == IPAD || this == APP_IPHONE || this == IOS_SIMULATOR
                || this == SIMULATOR;
    }
}
