/*
 * On Test, copies the dialog's fields into a new CloudServerInfo and tries a connection with
 * ConnectCloudServerWorker behind an indeterminate progress dialog. Unlike OK, it leaves the
 * accepted flag alone and passes the flags true, true, false in place of false, true, true.
 */
package talberen;

import com.experitest.talberen.CloudServerInfo;
import com.experitest.utils.Messages;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class TestCloudActionListener implements ActionListener {
	final CloudServerPropertiesDialog progressOwner;
	final CloudServerPropertiesDialog dialog;

	TestCloudActionListener(CloudServerPropertiesDialog dialog, CloudServerPropertiesDialog progressOwner) {
		this.dialog = dialog;
		this.progressOwner = progressOwner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("testButton", this);
		CloudServerInfo info = new CloudServerInfo();
		this.dialog.saveSettings(info);
		ProgressDialog progressDialog = new ProgressDialog(this.progressOwner, true, false);
		progressDialog.setTitle(Messages.getString("cloudServerProperties.ProgressDialog.title", new Object[0]));
		progressDialog.setIndeterminate(true);
		SwingUtilities.invokeLater(new CloudTestProgressRunnable(this, progressDialog));
		new ConnectCloudServerWorker(this.dialog, info, progressDialog, true, true, false).execute();
	}
}
