/*
 * Shows Windows Phone connection help when the documentation link is pressed.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import com.experitest.talberen.model.AppSettings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Connectivity link listener.
 */
class AddWPDeviceHelpLinkListener implements ActionListener {

	final AddWPDeviceDialog dialog;

	AddWPDeviceHelpLinkListener(AddWPDeviceDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("documentationLink", this);

		// Two topic names go to the shared settings' help call: Windows Phone connection, then
		// cloud connection.
		AppSettings.getInstance().showHelp("Connecting A Windows Phone Device",
				"Connecting To The Cloud");
	}
}
