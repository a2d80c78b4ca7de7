/*
 * Logs a click on the from-device radio button, then has the source dialog select the device
 * option and clear the disk option.
 */
package talberen.app.importdialog;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeviceRadioListener implements ActionListener {
	final ImportSourceDialog dialog;

	DeviceRadioListener(ImportSourceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {

		TalbeRenAction.logAction("fromDeviceRadioButton", this);
		dialog.selectDevice(evt);
	}
}
