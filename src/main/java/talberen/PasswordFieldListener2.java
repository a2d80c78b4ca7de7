package talberen;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Keeps the generate button enabled only while the password field is not empty.
 */
class PasswordFieldListener2 implements DocumentListener {
	final EncryptPasswordDialog dialog;

	PasswordFieldListener2(EncryptPasswordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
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
