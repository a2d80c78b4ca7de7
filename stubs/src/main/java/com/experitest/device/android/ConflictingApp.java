// Stand-in for the maker's device library: software on this computer that fights the studio for
// the Android devices' USB connections.
package com.experitest.device.android;

public class ConflictingApp {
    private final String appName;

    ConflictingApp(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
