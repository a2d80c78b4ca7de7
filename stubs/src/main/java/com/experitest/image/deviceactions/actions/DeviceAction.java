// Stand-in for the maker's device actions: an action on one device; it applies itself to the device and keeps its outcome.
package com.experitest.image.deviceactions.actions;

import com.experitest.device.Device;
import com.experitest.image.deviceactions.apps.AppPackage;

public abstract class DeviceAction {

	private final Device device;
	private final ActionType type;
	private volatile boolean success;
	private volatile Exception exception;

	protected DeviceAction(Device device, ActionType type) {
		this.device = device;
		this.type = type;
	}

	public Device getDevice() {
		return device;
	}

	public ActionType getType() {
		return type;
	}

	/** True once the action ran without failing. */
	public boolean isSuccess() {
		return success;
	}

	/** Why the action failed, or null. */
	public Exception getException() {
		return exception;
	}

	/** Does the action on the device. */
	protected abstract void apply(Device device) throws Exception;

	/** Called by the queue when the action enters it. */
	public void queued() {
	}

	/** Runs the action and keeps its outcome (the queue calls this on its worker thread). */
	public void perform() {
		try {
			apply(device);
			success = true;
		} catch (Exception e) {
			exception = e;
			success = false;
		}
	}

	/** Runs the action now, on this thread; throws what made it fail, else returns whether it succeeded. */
	public boolean execute() throws Exception {
		perform();
		if (exception != null) {
			throw exception;
		}
		return success;
	}

	/** The name the device keeps an application under: its file name without extension, else its key. */
	protected static String appName(AppPackage app) {
		if (app.getFile() == null) {
			return app.getKey();
		}
		String n = app.getFile().getName();
		return n.lastIndexOf('.') > 0 ? n.substring(0, n.lastIndexOf('.')) : n;
	}

	@Override
	public String toString() {
		return type + " on " + (device == null ? "no device" : device.getFullName());
	}
}
