// Stand-in for the maker's device actions: an action on the device as a whole (install, reboot, open a URL...), shown under its type's name.
package com.experitest.image.deviceactions.actions;

import com.experitest.device.Device;

public abstract class SystemAction extends DeviceAction {

	protected SystemAction(Device device, ActionType type) {
		super(device, type);
	}
}
