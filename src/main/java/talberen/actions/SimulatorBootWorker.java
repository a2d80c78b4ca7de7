/*
 * Boots a just-added simulator behind a progress dialog that cannot be cancelled. Any exception
 * from prepareAutomation is caught, logged and stored in the shared ValueHolder. done then closes
 * the dialog and reports the stored error's message.
 */
package talberen.actions;

import talberen.ProgressDialog;

import javax.swing.SwingWorker;

import com.experitest.device.DeviceAgent;
import com.experitest.talberen.ErrorReporter;
import com.experitest.utils.Messages;
import com.experitest.utils.ValueHolder;

class SimulatorBootWorker extends SwingWorker<Void, Void> {
	final IosDeviceSearchWorker outer;
	final ProgressDialog dialog;
	final DeviceAgent simulator;
	final ValueHolder<Object> result;

	SimulatorBootWorker(IosDeviceSearchWorker outer, ProgressDialog progressDialog, DeviceAgent simulator, ValueHolder<Object> result) {
		this.outer = outer;
		this.dialog = progressDialog;
		this.simulator = simulator;
		this.result = result;
	}

	@Override
	protected Void doInBackground() {
		AddDeviceAction.log.debug("Starting to boot simulator, after it was added to the device manager");

		dialog.setTitle(Messages.getString("ios.simulator.boot.in.progress"));
		dialog.setIndeterminate(true);
		// The cancel button is hidden, so the user cannot cancel the boot.
		dialog.hideCancelButton();
		dialog.setIndeterminate(true);

		dialog.setVisible(true);

		try {
			simulator.prepareAutomation();
		} catch (Exception e) {
			AddDeviceAction.log.error("Failed to prepare simulator for automation", e);
			result.set(e);
		}
		return null;
	}

	@Override
	protected void done() {
		super.done();
		dialog.dispose();
		// The holder is filled only when prepareAutomation threw.
		if (result.isPresent()) {
			ErrorReporter.reportError(((Exception) result.get()).getMessage(), "Failed to prepare simulator");
		}
	}
}
