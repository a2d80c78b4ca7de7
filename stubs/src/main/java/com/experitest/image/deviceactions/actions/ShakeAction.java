// Stand-in for the maker's device actions: shakes the device.
package com.experitest.image.deviceactions.actions;

import com.experitest.device.Device;

public class ShakeAction extends SystemAction {

	public ShakeAction(Device device) {
		super(device, ActionType.SHAKE);
	}

	@Override
	protected void apply(Device device) {
		if (!device.canShake()) {
			throw new IllegalStateException(device.getFullName() + " cannot be shaken");
		}
		device.addLog("shake");
	}
}
