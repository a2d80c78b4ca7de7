/*
 * Copies the cloud-data checkbox state into the dialog's cloudDataEnabled flag after logging the
 * click; unlike the device checkbox listeners, it does not call updateSubmitState.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The listener class to handle Cloud Check Box action
 */
class CloudCheckboxListener implements ActionListener {

	final CollectSupportDataDialog dialog;

	CloudCheckboxListener(CollectSupportDataDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("CloudCheckbox", this);
		dialog.cloudDataEnabled = dialog.cloudDataCheckBox.isSelected();
	}
}
