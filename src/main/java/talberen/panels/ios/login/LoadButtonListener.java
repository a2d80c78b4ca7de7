package talberen.panels.ios.login;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An action listener for load button.
 */
class LoadButtonListener implements ActionListener {

	/** The reference to the owner. */
	final DeveloperProfileImportWizard dialog;

	/**
	 * Instantiates a new load button listener.
	 * 
	 * @param dialog
	 *            the dialog
	 */
	LoadButtonListener(DeveloperProfileImportWizard dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("LoadBtn", this);
		// The flag passed is true if either useLoginFlag or loginPending is true.
		dialog.importPanel.loadProfile(dialog.okButton, dialog.useLoginFlag ? dialog.useLoginFlag : dialog.loginPending);
	}
}
