// Stand-in for the maker's monitoring library: samples one device every second while anyone listens.
// The values are the device's properties "cpu.<package>" and "memory.<package>" of its running apps.
package com.experitest.monitor;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.utils.concurrent.TaskScheduler;

public class DeviceMonitor {

	private final String serialNumber;
	private final List<MonitorListener> listeners = new CopyOnWriteArrayList<>();
	private ScheduledFuture<?> sampling;

	DeviceMonitor(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public synchronized void addListener(MonitorListener listener) {
		listeners.add(listener);
		if (sampling == null) {
			sampling = TaskScheduler.getInstance().scheduleWithFixedDelay("monitor " + serialNumber, this::sample, 1, 1,
					TimeUnit.SECONDS);
		}
	}

	public synchronized void removeListener(MonitorListener listener) {
		listeners.remove(listener);
		if (listeners.isEmpty() && sampling != null) {
			sampling.cancel(false);
			sampling = null;
		}
	}

	private void sample() {
		Device device = DeviceManager.getInstance().getDevice(serialNumber);
		if (device == null || !device.isOnline()) {
			return;
		}
		DeviceMonitorSample sample = new DeviceMonitorSample(new Date());
		for (String app : device.getInstalledApps(true)) {
			add(sample, device, app, MeasurementType.CPU, "cpu.");
			add(sample, device, app, MeasurementType.MEMORY, "memory.");
		}
		if (!sample.isEmpty()) {
			for (MonitorListener l : listeners) {
				l.onSample(sample);
			}
		}
	}

	private static void add(DeviceMonitorSample sample, Device device, String app, MeasurementType type, String prefix) {
		String value = device.getProperty(prefix + app);
		if (value != null) {
			try {
				sample.put(app, type, Double.parseDouble(value.trim()));
			} catch (NumberFormatException e) {
				// not a measurement
			}
		}
	}
}
