package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.TalbeRenAction;

class RefreshButtonListener2 implements ActionListener {
	final SwitchWindowDialog dialog;

	RefreshButtonListener2(SwitchWindowDialog owner) {
		dialog = owner;
	}

	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("refreshButton", this);

		// Passes true to refreshWindows.
		dialog.refreshWindows(true);
	}
}
