/*
 * Opens the advanced connectivity dialog for the selected WPDevice when the configure button is
 * pressed.
 */
package talberen;

import com.experitest.image.agent.wp.WPDevice;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Advanced configuration button listener.
 */
class AddWPDeviceAdvancedListener implements ActionListener {

	final AddWPDeviceDialog dialog;

	AddWPDeviceAdvancedListener(AddWPDeviceDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("configureButton", this);
		
		WPDevice device = dialog.getSelectedDevice();
		// With no device selected, the press is only logged and nothing opens.
		if (device != null)
		{
			AdvancedConnectivityDialog acd = new AdvancedConnectivityDialog(this.dialog, device);
			acd.setVisible(true);
		}
	}
}
