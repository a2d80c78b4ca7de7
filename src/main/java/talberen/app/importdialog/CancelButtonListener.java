/*
 * Logs the click under the name cancelButton, then closes the Android import dialog with a null
 * event, the same path that closing the window takes.
 */
package talberen.app.importdialog;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {
	final ImportFromAndroidDialog dialog;

	CancelButtonListener(ImportFromAndroidDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		TalbeRenAction.logAction("cancelButton", this);
		dialog.closeDialog(null);
	}
}
