package com.experitest.talberen;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-device components (such as the video receiver), kept by device serial number and kind.
 */
public class ComponentRegistry {

	private static final ComponentRegistry instance = new ComponentRegistry();

	private final Map<String, Object> components = new HashMap<String, Object>();

	public static ComponentRegistry getInstance() {
		return instance;
	}

	public synchronized Object get(String serialNumber, ComponentType type) {
		return components.get(serialNumber + "/" + type);
	}

	public synchronized void put(String serialNumber, ComponentType type, Object component) {
		components.put(serialNumber + "/" + type, component);
	}
}
