/*
 * Cancel button handler for the floating-license dialog: it marks the dialog cancelled and not
 * confirmed, then disposes it so its owner can read those flags.
 */
package talberen.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {

	private final FloatingLicenseDialog d;

	CancelListener(FloatingLicenseDialog d) {
		this.d = d;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("cancelButton", this);
		d.cancelled = true;
		d.confirmed = false;
		d.dispose();
	}
}
