// Stand-in for the maker's device library: the connection to an iOS device's agent, telling what
// the agent can do.
package com.experitest.device.ios;

import com.experitest.device.Capability;
import com.experitest.device.Device;
import com.experitest.device.DeviceManager;

public class IosDeviceConnector {
    private final Device device;

    private IosDeviceConnector(Device device) {
        this.device = device;
    }

    public static IosDeviceConnector forSerial(String serialNumber) {
        Device device = DeviceManager.getInstance().getDevice(serialNumber);
        if (device == null) {
            throw new IllegalStateException("No device " + serialNumber + " on the host");
        }
        return new IosDeviceConnector(device);
    }

    /** The agent can launch apps once its launch agent is installed. */
    public boolean hasCapability(Capability capability) {
        return capability == Capability.LAUNCH_AGENT && device.getInstalledApps(false).contains("com.experitest.LaunchAgent");
    }
}
