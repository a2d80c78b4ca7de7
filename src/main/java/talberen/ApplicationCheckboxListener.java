/*
 * Copies the attach-application checkbox into the dialog's requiresAppFile flag and enables the
 * file label and browse button to match.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The listener class to handle application Check Box action
 */
class ApplicationCheckboxListener implements ActionListener {

	final CollectSupportDataDialog dialog;

	ApplicationCheckboxListener(CollectSupportDataDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("ApplicationCheckbox", this);
		dialog.requiresAppFile = dialog.attachAppCheckBox.isSelected();
		dialog.attachAppLabel.setEnabled(dialog.requiresAppFile);
		dialog.browseButton.setEnabled(dialog.requiresAppFile);
		// Called last, so the submit state is re-evaluated only after the flag and controls are
		// updated.
		dialog.updateSubmitState();
	}
}
