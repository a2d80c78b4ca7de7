/*
 * Background worker that opens a progress dialog, registers an UninstallListener and submits an
 * UninstallAction for one app on one device to the shared action queue. It returns as soon as the
 * action is submitted, and the listener reports completion.
 */
package talberen.app.manualtabs.appmanager;

import com.experitest.device.Device;
import com.experitest.image.deviceactions.ActionQueue;
import com.experitest.image.deviceactions.actions.UninstallAction;

import talberen.ProgressDialog;
import talberen.app.imaging.IconHelper;

import javax.swing.SwingWorker;

final class UninstallTask extends SwingWorker {
	final Device device;
	final String appName;

	UninstallTask(Device d, String appToUninstall) {
		this.device = d;
		this.appName = appToUninstall;
	}

	protected String doUninstall() {
		final ProgressDialog pd =
			IconHelper.createProgressDialog("Uninstalling application", true);
		final UninstallAction action = new UninstallAction(device, appName);

		// Registered before submit so the listener is in place when the action finishes.
		ActionQueue.instance.addListener(new UninstallListener(this, action, pd));
		ActionQueue.instance.submit(action);
		// No result value; the listener handles the outcome.
		return null;
	}

	@Override
	protected Object doInBackground() {
		return doUninstall();
	}
}
