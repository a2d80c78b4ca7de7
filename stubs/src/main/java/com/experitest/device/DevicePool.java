// Stand-in for the maker's device library: the devices a search took from the host; releasing one
// lets it go back.
package com.experitest.device;

public class DevicePool {
    private static final DevicePool INSTANCE = new DevicePool();

    public static DevicePool getInstance() {
        return INSTANCE;
    }

    public void release(Device device) {
        device.addLog("returned to the pool");
    }
}
