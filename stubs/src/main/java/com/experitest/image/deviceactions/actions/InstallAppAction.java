// Stand-in for the maker's device actions: installs an application file on the device.
package com.experitest.image.deviceactions.actions;

import com.experitest.device.Device;
import com.experitest.image.deviceactions.apps.AppPackage;

public class InstallAppAction extends SystemAction {

	private final AppPackage app;

	public InstallAppAction(Device device, AppPackage app) {
		super(device, ActionType.INSTALL);
		this.app = app;
	}

	@Override
	protected void apply(Device device) {
		if (app.getFile() == null) {
			throw new IllegalStateException("The application " + app.getKey() + " has no file to install");
		}
		device.installApplication(app.getFile().getAbsolutePath(), false);
	}
}
