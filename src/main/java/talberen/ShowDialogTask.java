/*
 * Reveals a delayed progress dialog from the executor thread; holding the alive lock stops dispose
 * from racing the check and the show.
 */
package talberen;

class ShowDialogTask implements Runnable {

	final DelayedProgressDialog dialog;

	ShowDialogTask(DelayedProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		synchronized (dialog.alive) {
			if (dialog.alive.get()) {
				if (dialog.canShow()) {
					dialog.setVisible(true);
				}
			}
		}
	}

}
