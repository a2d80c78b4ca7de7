/*
 * Shows the jailbroken search progress dialog on the event thread.
 */
package talberen.actions;

import talberen.ProgressDialog;

class JailbrokenShowDialogRunnable implements Runnable {
	final ProgressDialog dialog;
	final JailbrokenDeviceAction outer;

	JailbrokenShowDialogRunnable(JailbrokenDeviceAction iosDeviceAction, ProgressDialog dialog) {
		this.outer = iosDeviceAction;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.setVisible(true);
	}
}
