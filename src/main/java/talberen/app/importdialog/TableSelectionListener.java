/*
 * Re-evaluates the import button whenever the app table's selection changes, so the button is
 * enabled only for a row inside appPaths.
 */
package talberen.app.importdialog;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TableSelectionListener implements ListSelectionListener {
	final ImportFromAndroidDialog dialog;

	TableSelectionListener(ImportFromAndroidDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void valueChanged(ListSelectionEvent evt) {
		dialog.updateImportButton();
	}

}
