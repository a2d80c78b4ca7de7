/*
 * Input verifier that copies a text field's content into its TextProperty whenever Swing checks
 * the input.
 */
package talberen.app.model;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

class TextFieldVerifier extends InputVerifier {
	
	final TextProperty owner;
	
	TextFieldVerifier(final TextProperty owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean verify(JComponent input) {
		
		owner.syncFromComponent(input);
		
		// Always returns true, so focus is never held in the field.
		return true;
	}

}
