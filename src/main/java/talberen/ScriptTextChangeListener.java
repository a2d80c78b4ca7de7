/*
 * Every change to the watched document calls the dialog's filterMethods, whether it is an insert,
 * a removal or an attribute change.
 */
package talberen;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class ScriptTextChangeListener implements DocumentListener {

	final ElementUiApiCallDialog dialog;

	ScriptTextChangeListener(ElementUiApiCallDialog dialog) {

		this.dialog = dialog;
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		this.dialog.filterMethods();
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		this.dialog.filterMethods();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		this.dialog.filterMethods();
	}
}
