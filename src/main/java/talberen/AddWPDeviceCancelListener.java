/*
 * Closes the WPDevice dialog when its cancel button is pressed: the press is logged, the dialog's
 * cancelled flag is set, then the dialog is disposed.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddWPDeviceCancelListener implements ActionListener {

	final AddWPDeviceDialog dialog;
	
	AddWPDeviceCancelListener(AddWPDeviceDialog dialog){
		this.dialog = dialog;
	}
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("cancelButton", this);
		dialog.cancelled = true;
		dialog.dispose();
	}
}
