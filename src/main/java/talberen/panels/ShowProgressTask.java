/*
 * Runnable that shows a progress dialog when run; refreshReservations queues it on the event
 * thread before starting its worker.
 */
package talberen.panels;

import talberen.ProgressDialog;

class ShowProgressTask implements Runnable {

	final ProgressDialog progressDialog;
	final ReservationsPanel panel;
	
	ShowProgressTask(ReservationsPanel panel, ProgressDialog progressDialog) {
		this.panel = panel;
		this.progressDialog = progressDialog;
	}
	
	@Override
	public void run() {
		progressDialog.setVisible(true);
	}

}
