/*
 * Copies the encrypted text shown in the dialog to the clipboard through PasswordClipboard, but
 * only when the encrypted field holds text.
 */
package talberen;

import talberen.actions.TalbeRenAction;
import talberen.logconfig.PasswordClipboard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyEncryptedListener implements ActionListener {
	final EncryptPasswordDialog dialog;

	CopyEncryptedListener(EncryptPasswordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("copyButton", this);
		// An empty field means nothing has been generated yet, so the clipboard is left as it was.
		if (this.dialog.encryptedField.getText() != null && !this.dialog.encryptedField.getText().isEmpty()) {
			PasswordClipboard.getInstance().copyPassword(this.dialog.encryptedField.getText());
		}
	}
}
