/*
 * Marks the switch-window dialog as cancelled and closes it when cancel is pressed.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.TalbeRenAction;

class SwitchWindowCancelListener implements ActionListener {
	final SwitchWindowDialog dialog;

	SwitchWindowCancelListener(SwitchWindowDialog owner) {
		dialog = owner;
	}

	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("cancelButton", this);

		// Set before dispose so code that reads the flag after the dialog closes sees the cancel.
		dialog.cancelled = true;
		dialog.dispose();
	}
}
