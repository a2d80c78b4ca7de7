/*
 * Any click opens the settings view for the panel through the shared DeviceViewPanel instance. The
 * panel itself uses this listener, and so does the gear button when the device allows advanced
 * configuration.
 */
package talberen.app.tabs2;

import talberen.app.devicepanel.DeviceViewPanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SettingsClickListener extends MouseAdapter {
	final DevicePanel devicePanel;

	SettingsClickListener(DevicePanel devicePanel) {
		this.devicePanel = devicePanel;
	}

	@Override
	public void mouseClicked(MouseEvent e){
		DeviceViewPanel.getInstance().openSettings(devicePanel);
	}
}
