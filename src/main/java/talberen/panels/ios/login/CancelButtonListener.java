package talberen.panels.ios.login;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An action listener for cancel button.
 */
class CancelButtonListener implements ActionListener {

	/** The reference to the owner. */
	final DeveloperProfileImportWizard dialog;

	/**
	 * Instantiates a new cancel button listener.
	 * 
	 * @param dialog
	 *            the dialog
	 */
	CancelButtonListener(DeveloperProfileImportWizard dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("cancelButton", this);
		// Marks the dialog as cancelled, so getResult stays whatever commitSelection last set,
		// normally null.
		dialog.cancelled = true;
		dialog.confirmed = false;
		dialog.dispose();
	}
}
