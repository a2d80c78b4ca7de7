/*
 * Makes the device combo follow the name combo: picking the name at index i selects the serial
 * label stored in triple i.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.TalbeRenAction;

/**
 * Name list combo listener.
 */
class NameListComboListener implements ActionListener {

	final AddWPDeviceDialog dialog;

	NameListComboListener(AddWPDeviceDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("nameListCombo", this);

		int selectedIndex = dialog.nameCombo.getSelectedIndex();
		// Skipped when no entry is selected (index -1).
		if (selectedIndex >= 0) {
			dialog.deviceCombo.setSelectedItem(dialog.devices.get(selectedIndex).getLeft());
		}
	}
}
