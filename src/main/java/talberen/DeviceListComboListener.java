/*
 * Reacts to a device combo selection by refreshing the add-device dialog's host fields, OK button
 * and name selection for the chosen device.
 */
package talberen;

import com.experitest.image.agent.wp.WPDevice;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Device list combo listener.
 */
class DeviceListComboListener implements ActionListener {

	final AddWPDeviceDialog dialog;

	DeviceListComboListener(AddWPDeviceDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("deviceListCombo", this);

		WPDevice device = this.dialog.getSelectedDevice();

		String host = dialog.hostOf(device);
		this.dialog.hostField.setText((host != null ? host : null));
		this.dialog.remoteHostField.setText(dialog.remoteHostOf(device));

		this.dialog.updateOkEnabled(dialog.getNameField().getText());

		// Only emulators let the user edit the host; the tooltip is removed when the field is
		// locked.
		boolean isEmulator = device.getDeviceInfo().isEmulator();
		this.dialog.hostLabel.setEnabled(isEmulator);

		this.dialog.hostField.setEnabled(isEmulator);
		this.dialog.hostField.setToolTipText(isEmulator ? this.dialog.hostTooltip
				: null);
		boolean hasRemoteHost = device.getDeviceInfo().isRemote();
		this.dialog.remoteHostLabel.setVisible(hasRemoteHost);
		this.dialog.remoteHostField.setVisible(hasRemoteHost);
		// Keeps the name combo on the same triple index as the device combo, so name and device
		// stay paired.
		this.dialog.nameCombo.setSelectedIndex(dialog.deviceCombo.getSelectedIndex());
	}
}
