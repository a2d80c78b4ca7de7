// Stand-in for the maker's monitoring library: the measurements of each app package at one time.
package com.experitest.monitor;

import java.util.Collection;
import java.util.Date;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DeviceMonitorSample {

	private final Date time;
	private final Map<String, Map<MeasurementType, Double>> packages = new LinkedHashMap<>();

	public DeviceMonitorSample(Date time) {
		this.time = time;
	}

	public void put(String packageName, MeasurementType type, double value) {
		packages.computeIfAbsent(packageName, p -> new EnumMap<>(MeasurementType.class)).put(type, value);
	}

	public Date getTime() {
		return time;
	}

	public Collection<String> getAllPackages() {
		return packages.keySet();
	}

	public Map<MeasurementType, Double> getPackageMeasurements(String packageName) {
		return packages.get(packageName);
	}

	public boolean isEmpty() {
		return packages.isEmpty();
	}
}
