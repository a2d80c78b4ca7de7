/*
 * Selects the screen's device in the application's resource manager on any mouse click.
 */
package talberen.app.devicepanel2;

import talberen.TalbeRenApp;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DeviceClickListener extends MouseAdapter {
	final DeviceScreenPanel screen;

	DeviceClickListener(DeviceScreenPanel screen) {
		this.screen = screen;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		TalbeRenApp.resourceManager.selectDevice(screen.getDevice());
	}
}
