// Stand-in for the maker's monitoring library: samples one device every second while anyone listens.
// The values are the CPU and memory use the device computes for each of its running apps.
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
			double[] usage = device.getUsage(app);
			sample.put(app, MeasurementType.CPU, usage[0]);
			sample.put(app, MeasurementType.MEMORY, usage[1]);
		}
		if (!sample.isEmpty()) {
			for (MonitorListener l : listeners) {
				l.onSample(sample);
			}
		}
	}
}
