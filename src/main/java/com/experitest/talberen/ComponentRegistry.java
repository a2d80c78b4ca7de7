package com.experitest.talberen;

import com.experitest.device.VideoReceiver;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-device components (such as the video receiver), kept by device serial number and kind. A
 * component is made when it is first asked for.
 */
public class ComponentRegistry {

	private static final ComponentRegistry instance = new ComponentRegistry();

	private final Map<String, Object> components = new HashMap<String, Object>();

	public static ComponentRegistry getInstance() {
		return instance;
	}

	/**
	 * Makes the component on the first request for that serial and kind, then returns the same
	 * object every time.
	 */
	public synchronized Object get(String serialNumber, ComponentType type) {
		// The key joins serial and kind, e.g. "abc/VIDEO".
		String key = serialNumber + "/" + type;
		Object component = components.get(key);
		if (component == null) {
			switch (type) {
			case VIDEO:
				component = new VideoReceiver();
				break;
			}
			components.put(key, component);
		}
		return component;
	}
}
