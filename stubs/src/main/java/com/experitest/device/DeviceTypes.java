// Stand-in for the maker's device library: picks the script player of a device.
package com.experitest.device;

public class DeviceTypes {
    /** The player of the device; Android emulators (and devices) play through the Android player. */
    public static ScriptPlayer resolve(Device handle) {
        return handle == null ? null : handle.getDeviceInfo().getScriptPlayer();
    }
}
