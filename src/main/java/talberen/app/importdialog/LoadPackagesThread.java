/*
 * Fetches the installed-package list from the dialog's selected device by running a
 * package-manager shell command with a 10000 timeout. It then rebuilds appPaths and appLabels from
 * the output on the event thread.
 */
package talberen.app.importdialog;

import com.experitest.utils.Messages;

import javax.swing.SwingUtilities;

class LoadPackagesThread extends Thread {
	final ImportFromAndroidDialog dialog;

	LoadPackagesThread(ImportFromAndroidDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		String listPackageOutput = "";
		try {
			dialog.selectedDevice.connect();
			listPackageOutput = dialog.selectedDevice.executeShellCommand("pm list packages -f", 10000);
		} catch (Exception e) {
			e.printStackTrace();
			SwingUtilities.invokeLater(() -> {
				dialog.appPaths.clear();
				dialog.appLabels.clear();
				dialog.appLabels.add(Messages.getString("importFromAndroid.ApplicationsList.message2"));
				dialog.tableModel.fireTableDataChanged();
			});
			return;
		}

		final String output = listPackageOutput;
		// The lists and the table are changed on the event thread, which paints and reads them.
		SwingUtilities.invokeLater(() -> {
			dialog.appPaths.clear();
			dialog.appLabels.clear();

			String[] applications = output.split("package:");

			// Announces the emptied lists before the rows are inserted one at a time.
			dialog.tableModel.fireTableDataChanged();
			for (String appPath : applications) {
				try {
					// Only entries under /data/app/ that contain '=' are kept. For example,
					// '/data/app/com.x-1/base.apk=com.x' gives the path
					// '/data/app/com.x-1/base.apk' (the text before '=') and the label 'com.x'
					// (the text after '/data/app/' up to the first '-').
					if (appPath.startsWith("/data/app/") && appPath.indexOf('=') >= 0) {
						// Paths ending in test-1.apk are skipped.
						if (appPath.split("=")[0].endsWith("test-1.apk"))
							continue;
						System.out.print("add: " + appPath);
						dialog.appPaths.add(appPath.split("=")[0]);
						dialog.appLabels.add(appPath.split("=")[0].split("/data/app/")[1].split("-")[0]);
						dialog.tableModel.fireTableRowsInserted(dialog.appLabels.size() - 1, dialog.appLabels.size() - 1);
						// reloadApps disabled the table, and it is enabled again once a package
						// row is added, so it stays disabled when no entry matches.
						dialog.appTable.setEnabled(true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
