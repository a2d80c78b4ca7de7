/*
 * Routes the window-close request of the Android import dialog to its closeDialog and passes the
 * event along.
 */
package talberen.app.importdialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AndroidDialogWindowListener extends WindowAdapter {
	final ImportFromAndroidDialog dialog;

	AndroidDialogWindowListener(ImportFromAndroidDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent evt) {
		dialog.closeDialog(evt);
	}
}
