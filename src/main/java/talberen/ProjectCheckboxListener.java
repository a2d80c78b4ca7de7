/*
 * Records whether project data should be included by copying the checkbox state into
 * includeProjectData; submit state is not re-evaluated here.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The listener class to handle project check box action
 */
class ProjectCheckboxListener implements ActionListener {

	final CollectSupportDataDialog dialog;

	ProjectCheckboxListener(CollectSupportDataDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("ProjectCheckbox", this);
		dialog.includeProjectData = dialog.projectCheckBox.isSelected();
	}
}
