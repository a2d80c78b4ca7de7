package talberen;

/**
 * Makes the given progress dialog visible; LogoutActionListener queues it on the event thread with
 * invokeLater.
 */
class ShowProgressRunnable implements Runnable {
	final ProgressDialog progressDialog;
	final LogoutActionListener listener;

	ShowProgressRunnable(LogoutActionListener listener, ProgressDialog progressDialog) {
		this.listener = listener;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		progressDialog.setVisible(true);
	}
}
