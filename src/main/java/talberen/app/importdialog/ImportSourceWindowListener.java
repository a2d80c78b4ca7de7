/*
 * Routes the window-close request of the import source dialog to its closeDialog, which hides and
 * disposes it.
 */
package talberen.app.importdialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ImportSourceWindowListener extends WindowAdapter {
	final ImportSourceDialog dialog;

	ImportSourceWindowListener(ImportSourceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent evt) {
		dialog.closeDialog(evt);
	}
}
