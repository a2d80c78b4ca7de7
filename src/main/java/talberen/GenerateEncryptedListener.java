package talberen;

import com.experitest.utils.EncryptUtils;
import com.experitest.utils.Messages;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GenerateEncryptedListener implements ActionListener {
	final EncryptPasswordDialog dialog;

	GenerateEncryptedListener(EncryptPasswordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("generateButton", this);
		String value = this.dialog.passwordField.getText();
		if (value != null && !value.isEmpty()) {
			try {
				String encrypted = EncryptUtils.encrypt(new StringBuilder().append('\u0000').append(value).toString(),
						EncryptPasswordDialog.encryptionKey);
				this.dialog.encryptedField.setText(Messages.getString("encryptDialog.EncryptField.text", new Object[] { encrypted }));
				this.dialog.copyButton.setEnabled(true);
			} catch (Exception exp) {
				exp.printStackTrace();
			}
		}
	}
}
