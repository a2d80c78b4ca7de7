/*
 * Watcher thread that polls every 100 ms and disposes the progress dialog once it is cancelled or
 * the watched job thread has ended; disposal sits in finally, and interrupts are ignored.
 */
package talberen.app.appmanager;

import talberen.ProgressDialog;

class DialogCloser extends Thread {
	private final ProgressDialog dialog;
	private final Thread watchedThread;

	public DialogCloser(ProgressDialog progDlg, Thread job) {
		this.dialog = progDlg;
		this.watchedThread = job;
	}

	@Override
	public void run() {
		try {
			while (true) {
				if (dialog.isCancelled())
					return;
				if (!watchedThread.isAlive())
					return;
				try {
					sleep(100);
				} catch (InterruptedException e) {
				}
			}
		} finally {
			dialog.dispose();
		}
	}

}
