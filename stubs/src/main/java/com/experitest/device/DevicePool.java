// Stand-in for the maker's device library: DevicePool.
package com.experitest.device;

public class DevicePool {
}
