/*
 * Closes the password encryption dialog from its close button; the action is logged under the name
 * cancelButton and nothing else is saved.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseEncryptDialogListener implements ActionListener {
	final EncryptPasswordDialog dialog;

	CloseEncryptDialogListener(EncryptPasswordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("cancelButton", this);
		this.dialog.dispose();
	}
}
