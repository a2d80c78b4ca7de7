/*
 * Keeps the dialog's submit state current while a path field is edited: each insertion, removal or
 * attribute change in the document triggers updateSubmitState.
 */
package talberen;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The listener class to handle the path field action -changed update
 */
class PathFieldListener implements DocumentListener {

	final CollectSupportDataDialog dialog;

	PathFieldListener(CollectSupportDataDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		dialog.updateSubmitState();
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		dialog.updateSubmitState();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		dialog.updateSubmitState();
	}
}
