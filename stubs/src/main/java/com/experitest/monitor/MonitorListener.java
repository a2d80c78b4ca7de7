// Stand-in for the maker's monitoring library: receives the samples of a device monitor.
package com.experitest.monitor;

public interface MonitorListener {

	void onSample(DeviceMonitorSample sample);
}
