// Stand-in for the maker's device library: a device the host manages (reachable, instrumented or not).
package com.experitest.device;

public interface ManagedDevice {
    DeviceInfo getDeviceInfo();

    boolean isEmulator();

    boolean isReachable();

    void setNonInstrumented(boolean nonInstrumented);
}
