package talberen.panels.ios.login;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An action listener for ok button.
 */
class OkButtonListener implements ActionListener {

	/** The reference to the owner. */
	final DeveloperProfileImportWizard dialog;

	/**
	 * Instantiates a new ok button listener.
	 * 
	 * @param dialog
	 *            the dialog
	 */
	OkButtonListener(DeveloperProfileImportWizard dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("okButton", this);
		// Only a successful commit closes the dialog; on failure the step stays 2 and the user can
		// retry.
		if (dialog.step == 2) { // STEP 2
			boolean valid = dialog.commitSelection();
			if (valid) {
				dialog.cancelled = false;
				dialog.confirmed = true;
				dialog.dispose();
			}
		} else
			// STEP 1
			dialog.next();
	}
}
