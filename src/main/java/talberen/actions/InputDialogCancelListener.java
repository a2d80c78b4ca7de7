/*
 * Cancels the input dialog: logs the click, sets cancelled and clears confirmed so the two flags
 * agree, then closes the dialog.
 */
package talberen.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InputDialogCancelListener implements ActionListener {

	final InputDialog	owner;

	InputDialogCancelListener(InputDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("cancelButton", this);
		owner.cancelled = true;
		owner.confirmed = false;
		owner.dispose();

	}

}
