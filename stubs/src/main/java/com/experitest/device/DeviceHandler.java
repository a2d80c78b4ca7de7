// Stand-in for the maker's device library: DeviceHandler.
package com.experitest.device;

public interface DeviceHandler {
}
