/*
 * Shows the Android search progress dialog on the event thread, queued by AndroidDeviceAction.
 */
package talberen.actions;

import talberen.ProgressDialog;

class AndroidShowDialogRunnable implements Runnable {
	final ProgressDialog dialog;
	final AndroidDeviceAction outer;

	AndroidShowDialogRunnable(AndroidDeviceAction androidDeviceAction, ProgressDialog dialog) {
		this.outer = androidDeviceAction;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.setVisible(true);
	}
}
