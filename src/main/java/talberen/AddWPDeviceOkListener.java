/*
 * Handles OK in the add-device dialog: it logs the click, marks the dialog as not cancelled, then
 * closes it.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddWPDeviceOkListener implements ActionListener {

	final AddWPDeviceDialog dialog;
	
	AddWPDeviceOkListener(AddWPDeviceDialog dialog){
		this.dialog = dialog;
	}
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("okButton", this);
		// Set before dispose, so the result is in place once the dialog closes.
		dialog.cancelled = false;
		dialog.dispose();
	}
}
