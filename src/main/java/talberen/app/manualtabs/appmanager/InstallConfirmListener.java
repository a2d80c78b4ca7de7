/*
 * Handles the install dialog's OK button: it closes the dialog, then starts the install using the
 * source picked with the radio buttons and the camera option.
 */
package talberen.app.manualtabs.appmanager;

import com.experitest.device.Device;

import talberen.panels.DeviceActions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

class InstallConfirmListener implements ActionListener {
	final Device device;
	final JRadioButton fileButton;
	final JCheckBox cameraBox;
	final InstallDialog dialog;

	InstallConfirmListener(InstallDialog dialog, Device device, JRadioButton fileButton, JCheckBox cameraBox) {
		this.dialog = dialog;
		this.device = device;
		this.fileButton = fileButton;
		this.cameraBox = cameraBox;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		dialog.dispose();
		// True means install from a file and false means from the cloud, since the two radio
		// buttons share one group. The camera box is read even when it was not shown, and in that
		// case it stays unselected.
		DeviceActions.installApp(device, fileButton.isSelected(),cameraBox.isSelected());
	}
}
