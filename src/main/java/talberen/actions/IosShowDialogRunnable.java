/*
 * Shows the iOS search progress dialog on the event thread.
 */
package talberen.actions;

import talberen.ProgressDialog;

class IosShowDialogRunnable implements Runnable {
	final ProgressDialog dialog;
	final IosDeviceAction outer;

	IosShowDialogRunnable(IosDeviceAction iosDeviceAction, ProgressDialog dialog) {
		this.outer = iosDeviceAction;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.setVisible(true);
	}
}
