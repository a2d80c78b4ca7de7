/*
 * Turns mouse clicks on a DeviceButton into calls to an ActionListener, but only while the button
 * is enabled.
 */
package talberen.app.manualtabs.appmanager;

import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import talberen.app.devicepanel.DeviceButton;

final class EnabledClickAdapter extends MouseAdapter {
	final DeviceButton button;
	final ActionListener listener;

	EnabledClickAdapter(DeviceButton installBtn, ActionListener installListener) {
		this.button = installBtn;
		this.listener = installListener;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (button.isEnabled()) {
			// Passes a null event, so the listener must not read the event; InstallActionListener
			// does not.
			listener.actionPerformed(null);
		}
	}
}
