/*
 * Runs when the configure-profile button is pressed. It logs the click, runs the iOS profile
 * action, then closes the dialog.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfigureProfileActionListener implements ActionListener {
	final NoProvisionDialog dialog;
	ConfigureProfileActionListener(NoProvisionDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("configureProfileButton",this);
		IosProfileAction.getInstance().performAction(e);
		// The dialog closes only after the profile action returns.
		dialog.dispose();
	}
}
