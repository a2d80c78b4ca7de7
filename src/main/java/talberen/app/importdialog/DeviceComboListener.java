/*
 * Reacts to a selection in the Android import dialog's device combo.
 */
package talberen.app.importdialog;

import com.experitest.device.AndroidDevice;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeviceComboListener implements ActionListener {
	final ImportFromAndroidDialog dialog;

	DeviceComboListener(ImportFromAndroidDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		TalbeRenAction.logAction("deviceCombo", this);
		AndroidDevice tempselectedDevice = (AndroidDevice) dialog.deviceCombo.getSelectedItem();
		// Reselecting the same device object is ignored. Only a real change reloads the app list,
		// refreshes the table and re-evaluates the import button.
		if (dialog.selectedDevice != tempselectedDevice) {
			dialog.selectedDevice = tempselectedDevice;
			dialog.reloadApps();
			dialog.tableModel.fireTableDataChanged();
			dialog.updateImportButton();
		}
	}
}
