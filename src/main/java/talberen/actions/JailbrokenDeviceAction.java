/*
 * Starts a search for jailbroken iOS devices. It uses the same iOS license check and information
 * message as the standard iOS action, but shows no agent warning. It then queues a progress dialog
 * and starts JailbrokenDeviceSearchWorker.
 */
package talberen.actions;

import talberen.MessageDialogs;
import talberen.ProgressDialog;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

import com.experitest.licenseutil.LicenseFeature;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.utils.Messages;

final class JailbrokenDeviceAction extends AbstractAction {
	JailbrokenDeviceAction(String text) {
		super(text);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (!LicenseManager.getInstance().getFeatures().contains(LicenseFeature.IOS)) {
			MessageDialogs md = new MessageDialogs();
			md.showInfoAuto(Messages.getString("ios.Support.Dialog.message"), Messages.getString("ios.Support.Dialog.title"));
			return;
		}
		final ProgressDialog dialog = new ProgressDialog(ApplicationController.getInstance().getFrame(), true, true);
		dialog.setTitle(Messages.getString("looking.For.Devices.Dialog.title"));
		dialog.setIndeterminate(true);
		// Queued so that the worker starts before the progress dialog appears.
		SwingUtilities.invokeLater(new JailbrokenShowDialogRunnable(this, dialog));
		new JailbrokenDeviceSearchWorker(this, dialog).execute();
	}
}
