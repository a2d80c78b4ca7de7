/*
 * Checks that the dialog's name field holds one or more word characters. When focus tries to
 * leave, the field turns red if the text is invalid and black otherwise, and the base class uses
 * the verify result to decide whether focus may leave.
 */
package talberen;

import java.awt.Color;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

class NameInputVerifier extends InputVerifier {
	final LayoutEditDialog dialog;

	NameInputVerifier(LayoutEditDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean verify(JComponent input) {
		boolean valid = dialog.nameField.getText().matches("\\w+"); //$NON-NLS-1$
		return valid;
	}

	@Override
	public boolean shouldYieldFocus(JComponent input) {
		boolean valid = verify(input);
		// Reset to black first, so a corrected name loses its red colour.
		dialog.nameField.setForeground(Color.black);
		if (!valid) {
			dialog.nameField.setForeground(Color.red);
			return super.shouldYieldFocus(input);
		} else {
			return super.shouldYieldFocus(input);
		}
	}
}
