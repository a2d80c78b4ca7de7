package talberen.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * OK button handler; sets confirmed and clears cancelled before closing.
 */
class OkButtonListener implements ActionListener {

	final InputDialog	owner;

	OkButtonListener(InputDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("okButton", this);
		owner.confirmed = true;
		owner.cancelled = false;
		// Flags are set before dispose, so the owner reads confirmed once the dialog has closed.
		owner.dispose();
	}
}
