// Stand-in for the maker's device actions: opens the device's recent applications (the ones running).
package com.experitest.image.deviceactions.actions;

import com.experitest.device.Device;

public class RecentAppsAction extends SystemAction {

	public RecentAppsAction(Device device) {
		super(device, ActionType.RECENT_APPS);
	}

	@Override
	protected void apply(Device device) {
		device.addLog("recent apps: " + String.join(", ", device.getInstalledApps(true)));
	}
}
