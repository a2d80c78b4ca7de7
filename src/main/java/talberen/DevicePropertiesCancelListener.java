/*
 * Handles Cancel in the device properties dialog: it logs the click, marks the dialog cancelled,
 * then disposes it.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DevicePropertiesCancelListener implements ActionListener {
	final DevicePropertiesDialog dlg;

	DevicePropertiesCancelListener(DevicePropertiesDialog devicepropertiesdialog) {
		dlg = devicepropertiesdialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("cancelButton", this);
		dlg.cancelled = true;
		dlg.dispose();
	}
}
