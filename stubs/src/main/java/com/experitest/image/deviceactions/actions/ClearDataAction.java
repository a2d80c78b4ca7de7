// Stand-in for the maker's device actions: clears the data of an application on the device.
package com.experitest.image.deviceactions.actions;

import com.experitest.device.Device;

public class ClearDataAction extends SystemAction {

	private final String appName;

	public ClearDataAction(Device device, String appName) {
		super(device, ActionType.CLEAR_DATA);
		this.appName = appName;
	}

	@Override
	protected void apply(Device device) {
		if (!device.getInstalledApps(false).contains(appName)) {
			throw new IllegalStateException(appName + " is not installed on " + device.getFullName());
		}
		device.applicationClearData(appName);
	}
}
