/*
 * On an OK press, logs the action, marks the activity selection dialog as not cancelled and closes
 * it.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * OK listener.
 */
class AddToScriptOkListener implements ActionListener {
	
	final ActivitySelectionDialog dialog;
	
	AddToScriptOkListener(ActivitySelectionDialog dialog){
		this.dialog = dialog;
	}
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("addToScriptButton", this);
		// Set before dispose, so the flag already reads false once the dialog closes.
		dialog.cancelled = false;
		dialog.dispose();
	}
}
