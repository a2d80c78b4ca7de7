// Stand-in for the maker's device library: the agent through which the host works a device.
package com.experitest.device;

public interface DeviceAgent extends DeviceDriver {
    DeviceInfo getDeviceInfo();

    String getDeviceName();

    String getUserDefinedName();

    boolean isDeployable();

    void installApplication(String path, boolean instrument);

    void monitorsOpened();

    void monitorsClosed();

    boolean isEmulator();

    void prepareAutomation();
}
