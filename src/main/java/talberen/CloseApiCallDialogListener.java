/*
 * Closes the element API-call dialog when its OK button fires, after logging the action; it
 * records no flag or result.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseApiCallDialogListener implements ActionListener {
	final ElementUiApiCallDialog dialog;

	CloseApiCallDialogListener(ElementUiApiCallDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("okButton", this);
		this.dialog.dispose();
	}
}
