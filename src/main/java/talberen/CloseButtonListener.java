/*
 * Close button handler for the event recorder dialog: it logs the click, clears the dialog's
 * selected device and recorded script, then disposes the dialog.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseButtonListener implements ActionListener {
	final EventRecorderDialog dialog;

	CloseButtonListener(EventRecorderDialog eventrecorderdialog) {
		dialog = eventrecorderdialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("closeButton", this);
		dialog.selectedDevice = null;
		dialog.recordedScript = null;
		dialog.dispose();
	}
}
