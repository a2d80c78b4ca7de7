/*
 * Handles the Cancel button of the device dialog by logging the click, setting the dialog's
 * cancelled flag and disposing it, so no entered values are applied.
 */
package talberen.scriptbuilder;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCancelListener implements ActionListener {
	DialogCancelListener(DeviceSelectionDialog owner2) {
		owner = owner2;
	}

	final DeviceSelectionDialog owner;

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("cancelButton", this);
		owner.cancelled = true;
		owner.dispose();
	}
}
