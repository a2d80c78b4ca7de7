/*
 * Logs a click on the import source dialog's OK button, then runs its confirm method, which starts
 * the chosen import.
 */
package talberen.app.importdialog;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener implements ActionListener {
	final ImportSourceDialog dialog;

	OkButtonListener(ImportSourceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {

		TalbeRenAction.logAction("okButton", this);
		dialog.confirm(evt);
	}
}
