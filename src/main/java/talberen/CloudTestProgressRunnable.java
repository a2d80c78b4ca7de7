/*
 * When run, this task makes the given progress dialog visible; the cloud Test listener passed in
 * is stored with it.
 */
package talberen;

class CloudTestProgressRunnable implements Runnable {
	final ProgressDialog progressDialog;
	final TestCloudActionListener listener;

	CloudTestProgressRunnable(TestCloudActionListener listener, ProgressDialog progressDialog) {
		this.listener = listener;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		progressDialog.setVisible(true);
	}
}
