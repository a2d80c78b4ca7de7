package com.experitest.talberen;

import com.experitest.device.Device;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

/**
 * The open per-device windows, by device serial number and kind, so a second request brings the
 * open window forward. A window leaves the registry when it is closed.
 */
public class WindowRegistry {

	private static final WindowRegistry instance = new WindowRegistry();

	private final Map<String, Window> windows = new HashMap<String, Window>();

	public static WindowRegistry getInstance() {
		return instance;
	}

	public synchronized Window findWindow(String serialNumber, WindowKind kind) {
		return windows.get(serialNumber + "/" + kind);
	}

	public synchronized void registerWindow(Device device, WindowKind kind, final Window window) {
		// This is the same "serial/KIND" key that findWindow builds from the serial.
		final String key = device.getDeviceInfo().getSerialNumber() + "/" + kind;
		windows.put(key, window);
		window.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				synchronized (WindowRegistry.this) {
					// The entry is removed only if it still maps to this window, so a window
					// registered later under the same key stays.
					if (windows.get(key) == window)
						windows.remove(key);
				}
			}
		});
	}
}
