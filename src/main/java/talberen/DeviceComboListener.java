/*
 * Stores the device chosen in the combo box on the dialog, then re-evaluates submit state.
 */
package talberen;

import com.experitest.device.Device;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The listener class to handle the Device combo box action
 */
class DeviceComboListener implements ActionListener {

	final CollectSupportDataDialog dialog;

	DeviceComboListener(CollectSupportDataDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("DeviceCombobox", this);
		// An empty selection casts to null. A non-Device item is logged and leaves the stored
		// device unchanged, and submit state is still refreshed.
		try {
			dialog.selectedDevice = (Device) dialog.deviceComboBox.getSelectedItem();
		} catch (ClassCastException ignored) {
			dialog._log.error("Device combobox contains non-Device item", ignored);
		}
		dialog.updateSubmitState();
	}
}
