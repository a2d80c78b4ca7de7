/*
 * Has the switch-window dialog reload its window list, passing true, when the refresh button is
 * pressed.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.TalbeRenAction;

class SwitchWindowRefreshListener implements ActionListener {
	final SwitchWindowDialog dialog;

	SwitchWindowRefreshListener(SwitchWindowDialog owner) {
		dialog = owner;
	}

	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("refreshButton", this);

		dialog.refreshWindows(true);
	}
}
