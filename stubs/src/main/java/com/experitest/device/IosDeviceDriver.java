// Stand-in for the maker's device library: an iOS device the studio adds to the host.
package com.experitest.device;

public interface IosDeviceDriver extends DeviceDriver {
    boolean isUiAutomationRequired();

    boolean isManagedRemotely();

    void setUiAutomationEnabled(boolean enabled);
}
