// Stand-in for the maker's device library: DeviceScreen.
package com.experitest.device;

public interface DeviceScreen {
}
