/*
 * Deferred task that recomputes the dialog's relations from its chosen elements.
 */
package talberen;

class RelationsRefresher implements Runnable {
	final LayoutEditDialog dialog;

	RelationsRefresher(LayoutEditDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.loadRelations();
	}
}
