// Stand-in for the maker's device library: an application as the devices know it.
package com.experitest.device;

public interface DeviceApplication {
    String getVersion();
}
