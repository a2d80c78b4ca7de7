/*
 * Queued runnable that reapplies the dialog's stored indices as the chosen list's selection.
 */
package talberen;

class AddedSelectionRestorer implements Runnable {
	final LayoutEditDialog dialog;

	AddedSelectionRestorer(LayoutEditDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.selectedList.setSelectedIndices(dialog.indices);
	}
}
