/*
 * Keeps the dialog's generate button enabled only while its password field holds text, and checks
 * again after every insert, removal or attribute change.
 */
package talberen;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class EncryptPasswordFieldListener implements DocumentListener {
	final EncryptPasswordDialog dialog;

	EncryptPasswordFieldListener(EncryptPasswordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		// Deleting the last character disables the button; typing one enables it again.
		this.dialog.generateButton.setEnabled(!this.dialog.passwordField.getText().isEmpty());
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		this.dialog.generateButton.setEnabled(!this.dialog.passwordField.getText().isEmpty());
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		this.dialog.generateButton.setEnabled(!this.dialog.passwordField.getText().isEmpty());
	}
}
