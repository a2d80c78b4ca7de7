/*
 * Handles the OK click of the support-data dialog. It opens a save chooser in a per-user Support
 * Data folder with a timestamped zip name. Only on approval does it store the chosen file, mark
 * the dialog confirmed and close it.
 */
package talberen;

import com.experitest.config.ExperitestFlags;
import com.experitest.common.AppPaths;
import com.experitest.utils.Messages;

import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

import jsystem.utils.TimeUtils;

import org.apache.commons.lang3.SystemUtils;

/**
 * The listener class to handle OK button clicked action
 */
class SaveSupportDataListener implements ActionListener {

	final CollectSupportDataDialog dialog;

	SaveSupportDataListener(CollectSupportDataDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("okButton", this);
		File homeDirectory;
		// On Windows the folder is USERPROFILE\My Documents\<pname>\Support Data; elsewhere it is
		// Support Data under the work directory.
		if (SystemUtils.IS_OS_WINDOWS) {
			File userDir = new File(System.getenv("USERPROFILE"), "My Documents");
			File pnamefile = new File(userDir, ExperitestFlags.pname);
			homeDirectory = new File(pnamefile, "Support Data");
		} else {
			homeDirectory = new File(AppPaths.getWorkDir(), "Support Data");
		}
		// Created up front so the chooser can open in it; the result of mkdirs is not checked.
		homeDirectory.mkdirs();
		JFileChooser fileChooser = FileChooserUtils.createFileChooser("support.data.dir",
				homeDirectory.getAbsolutePath(), true);
		FileChooserUtils.refreshChooser(fileChooser);
		// Colons in the time text are replaced because Windows forbids them in file names, so
		// 10:15:30 becomes 10_15_30.
		String fileName = "support_data_" + TimeUtils.convertLongToDateString(System.currentTimeMillis()).replaceAll(":", "_") + ".zip";
		fileChooser.setSelectedFile(new File(homeDirectory, fileName));
		fileChooser.setDialogTitle(Messages.getString("collectSupportData.FileDialog.title2"));
		fileChooser.setDialogType(JFileChooser.SAVE_DIALOG); // set type of
		// dialog
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY); // set the
		// possible
		// choices of
		// selection
		fileChooser.setFileFilter(new SupportDataFileFilter(this));
		int result = fileChooser.showSaveDialog(ApplicationController.getInstance().getFrame());
		// Cancelling leaves supportFile and confirmed untouched and the dialog open.
		if (result == JFileChooser.APPROVE_OPTION) {
			dialog.supportFile = fileChooser.getSelectedFile();
			dialog.confirmed = true;
			dialog.onWindowClosing(null);
		}

	}
}
