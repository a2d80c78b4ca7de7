/*
 * Cancel handler for the cloud server properties dialog: it sets the dialog's cancelled flag first
 * and then disposes the dialog, so the flag is already set when the dialog closes.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelCloudDialogListener implements ActionListener {
	final CloudServerPropertiesDialog dialog;

	CancelCloudDialogListener(CloudServerPropertiesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("cancelButton", this);
		this.dialog.cancelled = true;
		this.dialog.dispose();
	}
}
