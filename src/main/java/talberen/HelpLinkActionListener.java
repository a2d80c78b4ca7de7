/*
 * Runs when the help button of the no-provision dialog is pressed: it logs the click and opens the
 * iOS signing configuration help page in the system browser.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;

class HelpLinkActionListener implements ActionListener {
	final NoProvisionDialog dialog;
	HelpLinkActionListener(NoProvisionDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("deviceEnableButton", this);
		try {
			FileChooserUtils.prepareDesktop();
			Desktop.getDesktop().browse(URI.create("https://docs.example/display/public/SA/iOS+Sign+Configuration"));
		} catch (IOException ioException) {
		}
	}
}
