/*
 * Records whether the latest logs should be included by copying the checkbox state into
 * includeLatestLogs; submit state is not re-evaluated here.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The listener class to handle latest log check box action
 */
class LatestLogsCheckboxListener implements ActionListener {

	final CollectSupportDataDialog dialog;

	LatestLogsCheckboxListener(CollectSupportDataDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("LatestLogsCheckbox", this);
		dialog.includeLatestLogs = dialog.latestLogsCheckBox.isSelected();
	}
}
