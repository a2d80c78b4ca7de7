// Stand-in for the maker's device library: an iOS simulator offered by the stand-in host.
package com.experitest.device.ios;

import com.experitest.device.DeviceInfo;
import com.experitest.device.DeviceType;
import com.experitest.device.IosDevice;
import com.experitest.ios.simulator.SimulatorInfo;

public class IosSimulatorDevice extends IosDevice {
    private final SimulatorInfo simulator;

    public IosSimulatorDevice(DeviceInfo deviceInfo) {
        super(deviceInfo);
        this.simulator = null;
    }

    public IosSimulatorDevice(SimulatorInfo simulator) {
        super(new DeviceInfo(simulator.name, simulator.getSerialNumber(), DeviceType.IOS_SIMULATOR));
        this.simulator = simulator;
    }

    /** The iOS version of the simulator. */
    public String getVersion() {
        String version = getDeviceInfo().getOsVersion();
        return version != null && !version.isEmpty() ? version : "Unknown";
    }

    /** The simulator this device is, as the simulator tool lists it. */
    public SimulatorInfo getSimulator() {
        return simulator != null ? simulator
                : new SimulatorInfo(getDeviceInfo().getName(), getDeviceInfo().getSerialNumber(),
                        isOnline() ? "Booted" : "Shutdown");
    }
}
