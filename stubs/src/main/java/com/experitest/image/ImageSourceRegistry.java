// Stand-in for the maker's image engine: finds an image source by name: a device of the device host, the desktop, or a desktop window.
package com.experitest.image;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;

public class ImageSourceRegistry {

	/** The desktop, or a window of it. */
	static class ScreenSource implements ImageSource {
		private final String name;

		ScreenSource(String name) {
			this.name = name;
		}

		@Override
		public String getDeviceName() {
			return name;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	private static final ImageSourceRegistry instance = new ImageSourceRegistry();

	public static ImageSourceRegistry getInstance() {
		return instance;
	}

	/** The device of that name when the device host has one, else the desktop ("desktop" or a window title). */
	public ImageSource getSource(String name) {
		Device device = name == null ? null : DeviceManager.getInstance().findDevice(name);
		if (device != null) {
			return device;
		}
		return new ScreenSource(name == null ? "desktop" : name);
	}
}
