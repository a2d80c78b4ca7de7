// Stand-in for the maker's device actions: reboots the device; a device has a reboot in progress from the moment one is queued until it ends.
package com.experitest.image.deviceactions.actions;

import com.experitest.device.Device;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RebootAction extends SystemAction {

	/** How long the device may take to come back, in milliseconds. */
	static final int TIMEOUT = 5 * 60 * 1000;

	private static final Set<Device> rebooting = ConcurrentHashMap.newKeySet();

	public RebootAction(Device device) {
		super(device, ActionType.REBOOT);
	}

	public static boolean isRebootInProgress(Device device) {
		return rebooting.contains(device);
	}

	@Override
	public void queued() {
		rebooting.add(getDevice());
	}

	@Override
	protected void apply(Device device) {
		try {
			if (!device.isRebootSupported()) {
				throw new IllegalStateException(device.getFullName() + " cannot be rebooted");
			}
			device.reboot(TIMEOUT);
		} finally {
			rebooting.remove(device);
		}
	}
}
