package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Retry handler for DotNetErrorDialog: it sets the dialog's retry flag and then disposes the
 * dialog, the counterpart of the cancel handler that sets cancelled.
 */
class RetryDotNetErrorListener implements ActionListener {
	final DotNetErrorDialog dialog;

	RetryDotNetErrorListener(DotNetErrorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("cancelButton", this);
		this.dialog.retry = true;
		this.dialog.dispose();
	}
}
