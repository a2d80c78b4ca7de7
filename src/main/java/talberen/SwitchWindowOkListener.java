/*
 * Confirms the switch-window dialog by clearing its cancelled flag, marking it changed and closing
 * it.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.TalbeRenAction;

class SwitchWindowOkListener implements ActionListener {
	final SwitchWindowDialog dialog;

	SwitchWindowOkListener(SwitchWindowDialog owner) {
		dialog = owner;
	}

	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("okButton", this);

		// Both flags are set before dispose so they are in place once the dialog has closed.
		dialog.cancelled = false;
		dialog.changed   = true;
		dialog.dispose();
	}
}
