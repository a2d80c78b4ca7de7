// Stand-in for the maker's image engine: the engine entry point, giving the session that holds the devices.
package com.experitest.image.engine.core;

import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceRegistry;

public class ImageEngine {

	/** The engine's session: the device registry and the device manager. */
	public static class Session {

		public DeviceRegistry getDeviceRegistry() {
			return DeviceRegistry.getInstance();
		}

		public DeviceManager getDeviceManager() {
			return DeviceManager.getInstance();
		}

		/** Whether the session may install applications: the setting talberen.session.installAllowed (default true). */
		public boolean isInstallAllowed() {
			return !"false".equalsIgnoreCase(System.getProperty("talberen.session.installAllowed"));
		}
	}

	private static final ImageEngine instance = new ImageEngine();

	private final Session session = new Session();

	public static ImageEngine getInstance() {
		return instance;
	}

	public Session getSession() {
		return session;
	}
}
