// Stand-in for the maker's device library: DeviceConnectionListener.
package com.experitest.device;

public interface DeviceConnectionListener {
}
