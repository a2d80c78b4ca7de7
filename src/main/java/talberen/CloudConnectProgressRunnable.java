/*
 * When run, this task makes the given progress dialog visible; the cloud OK listener passed in is
 * stored with it.
 */
package talberen;

class CloudConnectProgressRunnable implements Runnable {
	final ProgressDialog progressDialog;
	final OkCloudActionListener listener;

	CloudConnectProgressRunnable(OkCloudActionListener listener, ProgressDialog progressDialog) {
		this.listener = listener;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		this.progressDialog.setVisible(true);
	}
}
