// Stand-in for the maker's device library: AndroidSigningSettings.
package com.experitest.device.instrumentation.android;

public class AndroidSigningSettings {
    private static final AndroidSigningSettings instance = new AndroidSigningSettings();

    public static AndroidSigningSettings getInstance() {
        return instance;
    }
}
