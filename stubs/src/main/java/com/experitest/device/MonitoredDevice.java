// Stand-in for the maker's device library: MonitoredDevice.
package com.experitest.device;

public class MonitoredDevice {
}
