/*
 * Background worker that creates a progress dialog, registers a ClearDataListener and submits a
 * ClearDataAction for one app on one device to the shared action queue. The worker finishes right
 * after submitting, and the listener handles completion.
 */
package talberen.app.manualtabs.appmanager;

import com.experitest.device.Device;
import com.experitest.image.deviceactions.ActionQueue;
import com.experitest.image.deviceactions.actions.ClearDataAction;

import talberen.ProgressDialog;
import talberen.app.imaging.IconHelper;

import javax.swing.SwingWorker;

final class ClearDataTask extends SwingWorker {
	final Device device;
	final String appName;

	ClearDataTask(Device d, String appToClearData) {
		this.device = d;
		this.appName = appToClearData;
	}

	protected String doClear() {
		final ProgressDialog progDialog =
			IconHelper.createProgressDialog("Clear Application Data", true);
		final ClearDataAction action = new ClearDataAction(device, appName);

		// The listener is added before submit so it is already registered when the action
		// completes.
		ActionQueue.instance.addListener(new ClearDataListener(this, action, progDialog));
		ActionQueue.instance.submit(action);

		// No result value; the listener reports the outcome.
		return null;
	}

	@Override
	protected Object doInBackground() {
		return doClear();
	}
}
