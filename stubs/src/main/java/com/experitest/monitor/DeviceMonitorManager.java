// Stand-in for the maker's monitoring library: one monitor per device serial number.
package com.experitest.monitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceMonitorManager {

	private static final DeviceMonitorManager instance = new DeviceMonitorManager();

	private final Map<String, DeviceMonitor> monitors = new ConcurrentHashMap<>();

	public static DeviceMonitorManager getInstance() {
		return instance;
	}

	public DeviceMonitor getMonitor(String serialNumber) {
		return monitors.computeIfAbsent(serialNumber, DeviceMonitor::new);
	}
}
