// Stand-in for the maker's device library: DeviceRegistry.
package com.experitest.device;

public class DeviceRegistry {

    private static final DeviceRegistry instance = new DeviceRegistry();

    public static DeviceRegistry getInstance() {
        return instance;
    }
}
