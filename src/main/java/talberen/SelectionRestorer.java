/*
 * Deferred task that reapplies the stored indices as the chosen list's selection.
 */
package talberen;

class SelectionRestorer implements Runnable {
	final LayoutEditDialog dialog;

	SelectionRestorer(LayoutEditDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {

		dialog.selectedList.setSelectedIndices(dialog.indices);
	}
}
