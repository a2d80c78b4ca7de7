/*
 * Logs the install action and, if its component is enabled, opens a modal InstallDialog over the
 * main frame for the bound device.
 */
package talberen.app.manualtabs.appmanager;

import com.experitest.device.Device;

import talberen.TalbeRenApp;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

final class InstallActionListener implements ActionListener {
	final JComponent component;
	final Device device;

	InstallActionListener(JComponent callerComponent, Device device) {
		this.component = callerComponent;
		this.device = device;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		TalbeRenAction.logAction("InstallAppAction", this);

		// Checked here as well, because the listener from createInstallListener can be invoked
		// without EnabledClickAdapter's check.
		if (component.isEnabled()) {
			// The dialog shows itself in its constructor; since it is modal, this call returns
			// only after the dialog closes.
			new InstallDialog(TalbeRenApp.getApp().getMainFrame(), true, device);
		}
	}
}
