/*
 * Logs the import click, then starts copying the selected package on a new ImportThread.
 */
package talberen.app.importdialog;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportButtonListener implements ActionListener {
	final ImportFromAndroidDialog dialog;

	ImportButtonListener(ImportFromAndroidDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		TalbeRenAction.logAction("importFromAndroid", this);
		// The button is disabled and the thread is started under the same lock that device-list
		// refreshes take.
		synchronized (dialog.lock) {
			dialog.importButton.setEnabled(false);
			ImportThread it = new ImportThread(this);
			it.start();
		}
	}
}
