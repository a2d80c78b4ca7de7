package talberen;

/**
 * Shows the connection progress dialog for the OK action.
 */
class ShowProgressRunnable2 implements Runnable {
	final ProgressDialog progressDialog;
	final OkCloudActionListener listener;

	ShowProgressRunnable2(OkCloudActionListener listener, ProgressDialog progressDialog) {
		this.listener = listener;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		// Blocks this event dispatch turn until the dialog is disposed, because the dialog is
		// modal.
		this.progressDialog.setVisible(true);
	}
}
