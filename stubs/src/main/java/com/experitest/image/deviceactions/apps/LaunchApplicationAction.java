// Stand-in for the maker's device actions: launches an installed application on the device.
package com.experitest.image.deviceactions.apps;

import com.experitest.device.Device;
import com.experitest.image.deviceactions.actions.ActionType;
import com.experitest.image.deviceactions.actions.SystemAction;

public class LaunchApplicationAction extends SystemAction {

	private final AppPackage app;

	public LaunchApplicationAction(Device device, AppPackage app) {
		super(device, ActionType.LAUNCH);
		this.app = app;
	}

	@Override
	protected void apply(Device device) {
		device.launchApplication(appName(app));
	}
}
