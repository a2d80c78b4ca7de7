/*
 * On an OK press, logs the action and hands off to the dialog's onOk, which writes the spinner
 * values to the device and closes it.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdvancedOkListener implements ActionListener {

	final AdvancedConnectivityDialog dialog;
	
	AdvancedOkListener(AdvancedConnectivityDialog dialog){
		this.dialog = dialog;
	}
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("okButton", this);
		dialog.onOk();
	}
}
