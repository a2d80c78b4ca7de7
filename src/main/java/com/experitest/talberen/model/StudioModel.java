package com.experitest.talberen.model;

import com.experitest.device.Device;

/**
 * The device the studio's device panel works on, and whether its sessions run. Changes are told
 * to the listeners registered with {@link AppSettings}.
 */
public class StudioModel {

	private Device device = null;
	private boolean running = false;

	public synchronized Device getDevice() {
		return device;
	}

	public void selectDevice(Device device) {
		synchronized (this) {
			this.device = device;
		}
		// Listeners are told outside the lock and get null as the change.
		fireChanged();
	}

	/**
	 * This is the same as selectDevice.
	 */
	public void deviceChanged(Device device) {
		selectDevice(device);
	}

	public void go() {
		synchronized (this) {
			running = true;
		}
		fireChanged();
	}

	public void shutdown() {
		synchronized (this) {
			running = false;
		}
		// Listeners receive only the model, so go, shutdown and a device change look alike to
		// them.
		fireChanged();
	}

	private void fireChanged() {
		for (SceneModelListener listener : AppSettings.getInstance().getListeners())
			listener.onModelChanged(this, null);
	}
}
