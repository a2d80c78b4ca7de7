/*
 * Opens the advanced connectivity dialog for the device chosen in a device properties dialog, but
 * only when that choice is an Android device.
 */
package talberen;

import com.experitest.device.AndroidDevice;
import com.experitest.device.Device;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.apache.commons.lang3.tuple.MutableTriple;

class ConfigureButtonListener implements ActionListener {
	final DevicePropertiesDialog devicesPropsDlg;

	ConfigureButtonListener(DevicePropertiesDialog w) {
		devicesPropsDlg = w;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("configureButton", this);
		final int index = devicesPropsDlg.deviceCombo.getSelectedIndex();
		// getSelectedIndex gives -1 when nothing is selected, so the click then does nothing.
		if (index >= 0) {
			// deviceEntries is indexed like the combo; the right side of the triple holds the
			// Device.
			final Device deviceHandle = (Device) ((MutableTriple) devicesPropsDlg.deviceEntries.get(index)).getRight();
			// Devices of any other type are ignored without a message.
			if (deviceHandle instanceof AndroidDevice) {
				// The properties dialog is passed as the owner of the new dialog.
				final AdvancedConnectivityDialog dlg = new AdvancedConnectivityDialog(devicesPropsDlg, deviceHandle);
				dlg.setVisible(true);
			}
		}
	}
}
