// Stand-in for the maker's device library: what the studio sets on a device it adds to the host.
package com.experitest.device;

public interface DeviceDriver {
    DeviceInfo getDeviceInfo();

    void setAudioSupport(Boolean audioSupport);

    void setNotes(String notes);

    void fireEvent(DeviceEventType type);
}
