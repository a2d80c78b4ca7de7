/*
 * Handles the OK button by logging the click, setting the device dialog's confirmed flag and
 * disposing it; it does not write back the table values itself.
 */
package talberen.scriptbuilder;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogOkListener implements ActionListener {
	DialogOkListener(DeviceSelectionDialog owner2) {
		owner = owner2;
	}

	final DeviceSelectionDialog owner;

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("okButton", this);
		owner.confirmed = true;
		owner.dispose();
	}
}
