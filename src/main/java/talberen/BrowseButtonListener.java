package talberen;

import com.experitest.common.AppPaths;
import com.experitest.utils.Messages;

import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * The listener class to handle browse button clicked action
 */
class BrowseButtonListener implements ActionListener {

	final CollectSupportDataDialog dialog;

	BrowseButtonListener(CollectSupportDataDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * shows up for clicking the "Browse" button in the attach application
	 * .ipa/.apk/.zip file section.
	 */
	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		TalbeRenAction.logAction("BrowseButton", this);
		// The chooser remembers its last folder under this key and starts in the working
		// directory's apk folder otherwise.
		JFileChooser fileChooser = FileChooserUtils.createFileChooser("collect.support.apk.path",
				AppPaths.getWorkDir() + File.separator + "apk", false);
		FileChooserUtils.refreshChooser(fileChooser);
		fileChooser.setDialogTitle(Messages.getString("collectSupportData.FileDialog.title1"));
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY); // set the
		// possible
		// choices of
		// selection
		fileChooser.setAcceptAllFileFilterUsed(true); // defines the options to
		// accept all
		// file choices
		fileChooser.setFileFilter(new SupportFileFilter(this));
		int result = fileChooser.showDialog(ApplicationController.getInstance().getFrame(),
				Messages.getString("fileDialog.SelectButton.text"));
		// Cancel or error leaves the previous selection and submit state untouched.
		if (result == JFileChooser.APPROVE_OPTION) {
			dialog.appFile = fileChooser.getSelectedFile();
			// The chooser may approve with no file; then the label keeps its old text but the
			// submit state is still re-evaluated.
			if (dialog.appFile != null) {
				dialog.attachAppLabel.setText(dialog.appFile.getName());
			}
			dialog.updateSubmitState();
		}
	}

}
