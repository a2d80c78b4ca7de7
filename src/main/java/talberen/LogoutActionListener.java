/*
 * Logs out of the cloud server after a yes/no confirmation. It shows an indeterminate progress
 * dialog and starts a RemoveCloudServerWorker that is given the dialog's settings as a string.
 */
package talberen;

import com.experitest.utils.Messages;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

class LogoutActionListener implements ActionListener {
	final CloudServerPropertiesDialog progressOwner;
	final CloudServerPropertiesDialog dialog;

	LogoutActionListener(CloudServerPropertiesDialog dialog, CloudServerPropertiesDialog progressOwner) {
		this.dialog = dialog;
		this.progressOwner = progressOwner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("logoutButton", this);
		int choice = MessageDialogs.showConfirmDialog(Messages.getString("cloudServerProperties.ConfirmDialog.message1", new Object[0]), Messages.getString("confirmation.Dialog.title", new Object[0]), JOptionPane.YES_NO_OPTION);
		// Any answer but Yes, including closing the confirm box, does nothing.
		if (choice == JOptionPane.YES_OPTION) {
			ProgressDialog progressDialog = new ProgressDialog(this.progressOwner, true, false);
			progressDialog.setTitle(Messages.getString("cloudServerProperties.ProgressDialog.title2", new Object[0]));
			progressDialog.setIndeterminate(true);
			// Showing is queued with invokeLater, so execute() on the next line runs first and the
			// worker is already started before the progress dialog appears.
			SwingUtilities.invokeLater(new ShowProgressRunnable(this, progressDialog));
			new RemoveCloudServerWorker(this.dialog, this.dialog.settings.toString(), progressDialog).execute();
		}
	}
}
