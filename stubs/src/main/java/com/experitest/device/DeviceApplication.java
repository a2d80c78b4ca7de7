// Stand-in for the maker's device library: DeviceApplication.
package com.experitest.device;

public class DeviceApplication {
}
