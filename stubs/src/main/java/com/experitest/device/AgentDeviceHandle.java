// Stand-in for the maker's device library: a device reached through the host's agent.
package com.experitest.device;

public interface AgentDeviceHandle {
    DeviceInfo getDeviceInfo();

    DeviceEntry getDevice();

    double getAgentVersion();
}
