/*
 * On OK, copies the dialog's fields into a new CloudServerInfo and connects to that server in a
 * ConnectCloudServerWorker, while an indeterminate progress dialog is shown.
 */
package talberen;

import com.experitest.talberen.CloudServerInfo;
import com.experitest.utils.Messages;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class OkCloudActionListener implements ActionListener {
	final CloudServerPropertiesDialog progressOwner;
	final CloudServerPropertiesDialog dialog;

	OkCloudActionListener(CloudServerPropertiesDialog dialog, CloudServerPropertiesDialog progressOwner) {
		this.dialog = dialog;
		this.progressOwner = progressOwner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("okButton", this);
		CloudServerInfo info = new CloudServerInfo();
		this.dialog.saveSettings(info);
		ProgressDialog progressDialog = new ProgressDialog(this.progressOwner, true, false);
		progressDialog.setTitle(Messages.getString("getInfoFromCloudServer.Dialog.title", new Object[0]));
		progressDialog.setIndeterminate(true);
		SwingUtilities.invokeLater(new CloudConnectProgressRunnable(this, progressDialog));
		// Cleared before the worker starts, so an accepted value left from an earlier attempt does
		// not stand during this connection.
		this.dialog.accepted = false;
		// The flags here are false, true, true; the test button passes true, true, false to the
		// same worker.
		new ConnectCloudServerWorker(this.dialog, info, progressDialog, false, true, true).execute();
	}
}
