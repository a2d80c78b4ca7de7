// Stand-in for the maker's device actions: uninstalls an application from the device; it fails when the device does not have it.
package com.experitest.image.deviceactions.actions;

import com.experitest.device.Device;
import com.experitest.image.deviceactions.apps.AppPackage;

public class UninstallAction extends SystemAction {

	private final String appName;

	public UninstallAction(Device device, String appName) {
		super(device, ActionType.UNINSTALL);
		this.appName = appName;
	}

	public UninstallAction(Device device, AppPackage app) {
		this(device, appName(app));
	}

	@Override
	protected void apply(Device device) {
		if (!device.getInstalledApps(false).contains(appName)) {
			throw new IllegalStateException(appName + " is not installed on " + device.getFullName());
		}
		device.uninstallApplication(appName);
	}
}
