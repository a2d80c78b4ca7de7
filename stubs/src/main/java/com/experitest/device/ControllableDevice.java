// Stand-in for the maker's device library: a device with a control connection, keyed by its handle.
package com.experitest.device;

public interface ControllableDevice extends ManagedDevice, IosDeviceDriver {
    DeviceInfo getDeviceInfo();

    /** The connection the device is controlled through. */
    Object getControlObject();

    /** The handle the host keys the device by. */
    Device getKey();
}
