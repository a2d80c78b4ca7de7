package talberen.actions;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Checks the dialog's fields again after every edit of the email or phone field.
 */
class FieldChangeListener implements DocumentListener {

	final InputDialog	owner;

	FieldChangeListener(InputDialog owner) {
		this.owner = owner;
	}

	/**
	 * All three document callbacks run the same check, so inserts, removals and attribute changes
	 * each trigger it.
	 */
	@Override
	public void insertUpdate(DocumentEvent e) {
		owner.validateFields();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		owner.validateFields();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		owner.validateFields();
	}
}
