/*
 * Reacts to each selection change in the dialog's activity list.
 */
package talberen;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Enables the add button while an activity is selected.
 */
class ActivitySelectionChangeListener implements ListSelectionListener {

	final ActivitySelectionDialog dialog;

	ActivitySelectionChangeListener(ActivitySelectionDialog dialog) {
		this.dialog = dialog;
	}

	public void valueChanged(ListSelectionEvent e) {
		// Worked out afresh on every event from the current selection, so clearing the selection
		// disables the button again.
		dialog.addButton.setEnabled(dialog.activityList.getSelectedValue() != null);
	}
}
