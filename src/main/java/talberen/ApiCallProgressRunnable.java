/*
 * When run, this task makes the given progress dialog visible; the API-call listener passed in is
 * stored with it.
 */
package talberen;

class ApiCallProgressRunnable implements Runnable {
	final ProgressDialog progressDialog;
	final RunApiCallListener listener;

	ApiCallProgressRunnable(RunApiCallListener listener, ProgressDialog progressDialog) {
		this.listener = listener;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		progressDialog.setVisible(true);
	}
}
