/*
 * Starts an Android device search when picked from the device menu. If the license lacks the
 * Android feature, it shows an information message and stops. Otherwise it builds an indeterminate
 * progress dialog, queues it to be shown and starts AndroidDeviceSearchWorker, which closes it.
 */
package talberen.actions;

import talberen.MessageDialogs;
import talberen.ProgressDialog;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.SwingUtilities;

import com.experitest.licenseutil.LicenseFeature;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.utils.Messages;

final class AndroidDeviceAction extends AbstractAction {
	AndroidDeviceAction(String text, Icon icon) {
		super(text, icon);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (!LicenseManager.getInstance().getFeatures().contains(LicenseFeature.ANDROID)) {
			MessageDialogs md = new MessageDialogs();
			md.showInfoAuto(Messages.getString("android.Support.Dialog.message"), Messages.getString("android.Support.Dialog.title"));
			return;
		}
		final ProgressDialog dialog = new ProgressDialog(ApplicationController.getInstance().getFrame(), true, true);
		dialog.setTitle(Messages.getString("looking.For.Devices.Dialog.title"));
		dialog.setIndeterminate(true);
		// Showing is queued rather than done here, so this handler returns and the worker starts
		// first; the worker's own event-thread step is queued after this one.
		SwingUtilities.invokeLater(new AndroidShowDialogRunnable(this, dialog));
		new AndroidDeviceSearchWorker(this, dialog).execute();
	}
}
