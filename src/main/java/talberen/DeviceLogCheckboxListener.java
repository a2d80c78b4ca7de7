/*
 * Copies the device-log checkbox into the dialog's collectDeviceData flag, then re-evaluates
 * submit state so the submit control follows the new selection.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The listener class to handle device Log checkBox check changed action
 */
class DeviceLogCheckboxListener implements ActionListener {

	final CollectSupportDataDialog dialog;

	DeviceLogCheckboxListener(CollectSupportDataDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("DeviceLogCheckbox", this);
		dialog.collectDeviceData = dialog.deviceLogCheckBox.isSelected();
		dialog.updateSubmitState();
	}
}
