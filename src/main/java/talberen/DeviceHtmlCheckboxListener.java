/*
 * Copies the HTML-report checkbox into the dialog's collectHtmlReport flag, then re-evaluates
 * submit state so the submit control follows the new selection.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The listener class to handle the Html check box action
 */
class DeviceHtmlCheckboxListener implements ActionListener {

	final CollectSupportDataDialog dialog;

	DeviceHtmlCheckboxListener(CollectSupportDataDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("DeviceHtmlCheckbox", this);
		dialog.collectHtmlReport = dialog.deviceHtmlCheckBox.isSelected();
		dialog.updateSubmitState();
	}
}
