// Stand-in for the maker's device library: the host's connections to the devices a scan found.
package com.experitest.device;

public class DeviceConnector {
    private static final DeviceConnector INSTANCE = new DeviceConnector();

    public static DeviceConnector getInstance() {
        return INSTANCE;
    }

    /** Lets go of a found device the user did not choose. */
    public void disconnect(DeviceEntry entry) {
        disconnect(entry.getDeviceInfo());
    }

    public void disconnect(DeviceAgent agent) {
        disconnect(agent.getDeviceInfo());
    }

    private void disconnect(DeviceInfo info) {
        Device device = DeviceManager.getInstance().getHostDevice(info.getSerialNumber());
        if (device != null) {
            device.addLog("disconnected from the scan");
        }
    }
}
