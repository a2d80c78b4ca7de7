// Stand-in for the maker's device library: DeviceRecord.
package com.experitest.device;

public class DeviceRecord {
}
