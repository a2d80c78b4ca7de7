// Stand-in for the maker's device library: DeviceInfoFormatter.
package com.experitest.device;

public class DeviceInfoFormatter {
}
