/*
 * Cancel handler for DotNetErrorDialog: it records the cancel in the dialog's cancelled flag and
 * then disposes it, where the retry handler sets retry instead.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelDotNetErrorListener implements ActionListener {
	final DotNetErrorDialog dialog;

	CancelDotNetErrorListener(DotNetErrorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("cancelButton", this);
		this.dialog.cancelled = true;
		this.dialog.dispose();
	}
}
