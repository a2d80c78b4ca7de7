/*
 * Logs the cancel click and then disposes the AndroidSignDialog it was given; unlike
 * OkActionListener it leaves the dialog's cancelled and confirmed flags unchanged.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {
	final AndroidSignDialog dialog;
	
	CancelActionListener(AndroidSignDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("cancelButton",this);
		dialog.dispose();
	}

}
