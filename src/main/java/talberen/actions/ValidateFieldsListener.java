/*
 * Action listener that logs the click and asks its InputDialog to validate its fields.
 */
package talberen.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ValidateFieldsListener implements ActionListener {

	final InputDialog	owner;

	ValidateFieldsListener(InputDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("validate Fields", this);
		owner.validateFields();
	}

}
