/*
 * OK button of the no-provision dialog: it logs the press and disposes the dialog, and sets no
 * result flag.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoProvisionOkListener implements ActionListener {

	final NoProvisionDialog dialog;

	NoProvisionOkListener(NoProvisionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("okButton", this);
		dialog.dispose();
	}

}
