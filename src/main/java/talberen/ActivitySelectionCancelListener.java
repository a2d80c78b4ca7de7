package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the activity selection as cancelled, so no activity is added.
 */
class ActivitySelectionCancelListener implements ActionListener {

	final ActivitySelectionDialog dialog;

	ActivitySelectionCancelListener(ActivitySelectionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("cancelButton", this);
		// Set before dispose, so the flag is in place by the time the dialog closes.
		dialog.cancelled = true;
		dialog.dispose();
	}
}
