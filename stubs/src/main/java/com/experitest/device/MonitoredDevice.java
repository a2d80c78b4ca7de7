// Stand-in for the maker's device library: a device whose CPU and memory the host monitors.
package com.experitest.device;

public interface MonitoredDevice {
}
