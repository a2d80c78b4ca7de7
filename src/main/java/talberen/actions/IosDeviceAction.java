/*
 * Starts an iOS device search from the device menu. It first checks the license for the iOS
 * feature and shows an information message if it is missing. On Windows, when the local agent port
 * does not answer, it may first show a warning that can be turned off. It then queues a progress
 * dialog and starts IosDeviceSearchWorker.
 */
package talberen.actions;

import talberen.MessageDialogs;
import talberen.MessageWithCheckboxDialog;
import talberen.ProgressDialog;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

import com.experitest.licenseutil.LicenseFeature;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.utils.Messages;

final class IosDeviceAction extends AbstractAction {
	IosDeviceAction(String text) {
		super(text);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (!LicenseManager.getInstance().getFeatures().contains(LicenseFeature.IOS)) {
			MessageDialogs md = new MessageDialogs();
			md.showInfoAuto(Messages.getString("ios.Support.Dialog.message"), Messages.getString("ios.Support.Dialog.title"));
			return;
		}

		// check if itunes is not running
		if (AddDeviceAction.isWindows() && !AddDeviceAction.isAgentRunning()
				&& MessageWithCheckboxDialog.shouldShow("itunes.warning.message")) {
			// Shown only on Windows, when isAgentRunning fails and the warning has not been turned
			// off under the "itunes.warning.message" key. The agent probe itself can delay this
			// handler by up to about three seconds.
			MessageWithCheckboxDialog dlg = new MessageWithCheckboxDialog(ApplicationController.getInstance().getFrame(), true,
					Messages.getString("ios.noITunes.Dialog.title"), Messages.getString("ios.noITunes.Dialog.message"),
					"itunes.warning.message");
			dlg.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
			dlg.setVisible(true);
			// The search still runs, as it does once the warning is turned off.
		}

		final ProgressDialog dialog = new ProgressDialog(ApplicationController.getInstance().getFrame(), true, true);
		dialog.setTitle(Messages.getString("looking.For.Devices.Dialog.title"));
		dialog.setIndeterminate(true);
		// Queued so that the worker starts before the progress dialog appears.
		SwingUtilities.invokeLater(new IosShowDialogRunnable(this, dialog));
		new IosDeviceSearchWorker(this, dialog).execute();
	}
}
