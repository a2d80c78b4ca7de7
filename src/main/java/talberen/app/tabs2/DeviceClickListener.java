/*
 * On any click, asks the app's shared resource manager to show info for the device of the panel
 * this listener was built with.
 */
package talberen.app.tabs2;

import talberen.TalbeRenApp;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DeviceClickListener extends MouseAdapter {
	final DevicePanel devicePanel;

	DeviceClickListener(DevicePanel devicePanel) {
		this.devicePanel = devicePanel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		TalbeRenApp.resourceManager.showDeviceInfo(devicePanel.device);
	}
}
