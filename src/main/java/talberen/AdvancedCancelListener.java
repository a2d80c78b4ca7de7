/*
 * On a Cancel press, logs the action and closes the advanced connectivity dialog without writing
 * any spinner value to the device.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdvancedCancelListener implements ActionListener {

	final AdvancedConnectivityDialog dialog;
	
	AdvancedCancelListener(AdvancedConnectivityDialog dialog){
		this.dialog = dialog;
	}
	
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("cancelButton", this);
		dialog.dispose();
	}
}
