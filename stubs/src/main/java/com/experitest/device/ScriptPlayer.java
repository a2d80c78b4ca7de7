// Stand-in for the maker's device library: the players that run scripts on the kinds of device.
package com.experitest.device;

public enum ScriptPlayer {
    ANDROID, IOS, WATCH, WINDOWS;

    /** Whether script selection follows the table selection: the "talberen.scriptSelection" setting, on by default. */
    public static boolean isSelectionEnabled() {
        return Boolean.parseBoolean(System.getProperty("talberen.scriptSelection", "true"));
    }
}
