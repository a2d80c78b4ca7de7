/*
 * Logs a click on the from-disk radio button, then has the source dialog select the disk option
 * and clear the device option.
 */
package talberen.app.importdialog;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DiskRadioListener implements ActionListener {
	final ImportSourceDialog dialog;

	DiskRadioListener(ImportSourceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {

		TalbeRenAction.logAction("fromDiskRadioButton", this);
		dialog.selectDisk(evt);
	}
}
