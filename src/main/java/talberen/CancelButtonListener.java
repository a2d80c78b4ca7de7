/*
 * Closes the collect-support-data dialog without setting its confirmed flag, by logging the click
 * and passing a null event to the dialog's window-closing handler.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The listener class to handle Cancel button clicked action
 */
class CancelButtonListener implements ActionListener {

	final CollectSupportDataDialog dialog;

	CancelButtonListener(CollectSupportDataDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("cancelButton", this);
		dialog.onWindowClosing(null);
	}

}
