/*
 * Handles OK in the device properties dialog. It saves the orientation and writes the name field
 * into the middle slot of the selected device's entry triple. It then clears cancelled and closes
 * the dialog.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.apache.commons.lang3.tuple.MutableTriple;

class DevicePropertiesOkListener implements ActionListener {
	final DevicePropertiesDialog dlg;

	DevicePropertiesOkListener(DevicePropertiesDialog devicepropertiesdialog) {
		dlg = devicepropertiesdialog;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("okButton", this);

		dlg.saveOrientation();

		((MutableTriple) dlg.deviceEntries.get(dlg.deviceCombo.getSelectedIndex())).setMiddle(dlg.nameField.getText());

		// Cleared only after both saves, just before the dialog closes.
		dlg.cancelled = false;
		dlg.dispose();
	}
}
