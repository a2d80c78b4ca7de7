/*
 * Handles the OK button by logging the click, writing the values typed into the device dialog's
 * table back into the scenario steps, and closing the dialog.
 */
package talberen.scriptbuilder;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeviceDialogOkListener implements ActionListener {
	final DeviceSelectionDialog owner;

	DeviceDialogOkListener(DeviceSelectionDialog owner2) {
		owner = owner2;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("okButton", this);

		owner.applyEnteredValues();
		owner.dispose();

	}
}
