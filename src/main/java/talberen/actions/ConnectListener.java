/*
 * Handles the floating-license dialog's OK button. It closes the dialog as confirmed only after
 * the user agrees to disconnect, or once a host has been typed to connect to.
 */
package talberen.actions;

import com.experitest.talberen.model.UserPreferences;
import com.experitest.utils.Messages;

import talberen.MessageDialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class ConnectListener implements ActionListener {

	private final FloatingLicenseDialog d;

	ConnectListener(FloatingLicenseDialog d) {
		this.d = d;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("okButton", this);
		
		// connected is false once setRemoteHost was given a host. The host named in the
		// confirmation comes from the saved remote.license.manager preference, not from the field.
		if (!d.connected) {

			String host = UserPreferences.getInstance().getValue("remote.license.manager");
			// Show confirmation message.
			int result = MessageDialogs.showConfirmDialog(
					Messages.getString("floating.License.Confirmation.Dialog.message", host),
					Messages.getString(
							"floating.License.Confirmation.Dialog.title"),
					JOptionPane.YES_NO_OPTION
			);
			if (result == JOptionPane.YES_OPTION) {
				d.cancelled = false;
				d.confirmed = true;
				d.dispose();
			}
		} else if (!"".equals(d.remoteHostField.getText())) {
			// With connected true and an empty host field, the click does nothing and the dialog
			// stays open.
			d.cancelled = false;
			d.confirmed = true;
			d.dispose();
		}
	}
}
