/*
 * Runs the import of the selected package off the event thread. It maps the selected view row to a
 * model row, copies that path from the device, and passes the local file to the application
 * controller for a background import labelled Importer. It then closes the Android dialog.
 */
package talberen.app.importdialog;

import com.experitest.utils.Messages;

import talberen.MessageDialogs;
import talberen.app.controller.ApplicationController;

import java.io.File;

class ImportThread extends Thread {
	final ImportButtonListener listener;

	ImportThread(ImportButtonListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			// The row sorter can reorder and filter rows, so the view index is converted before
			// appPaths is indexed.
			int sourceRow = listener.dialog.appTable.convertRowIndexToModel(listener.dialog.appTable.getSelectedRow());
			String filePath = (String) listener.dialog.appPaths.get(sourceRow);
			File file = listener.dialog.copyApp(filePath);
			ApplicationController.getInstance().importAppFileInBackground(file, "Importer", filePath);
			listener.dialog.closeDialog(null);
		} catch (Exception e) {
			MessageDialogs messages = new MessageDialogs();
			messages.showErrorMessage(Messages.getString("importFromAndroid.ErrorDialog.message", e.getMessage()),
					Messages.getString("importFromAndroid.ErrorDialog.title"));
		}
	}
}
