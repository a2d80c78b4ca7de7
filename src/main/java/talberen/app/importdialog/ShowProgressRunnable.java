/*
 * Event-thread task that makes the copy progress dialog visible. The Android dialog reference is
 * stored but never read.
 */
package talberen.app.importdialog;

import talberen.ProgressDialog;

class ShowProgressRunnable implements Runnable {

	final ProgressDialog progressDialog;
	final ImportFromAndroidDialog dialog;

	ShowProgressRunnable(ImportFromAndroidDialog dialog, ProgressDialog progressDialog) {
		this.dialog = dialog;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		progressDialog.setVisible(true);
	}
}
