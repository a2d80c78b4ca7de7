/*
 * Model for a text value edited in a text field. The field's verifier writes typed text back
 * through syncFromComponent, and verify can be overridden to reject values.
 */
package talberen.app.model;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class TextProperty extends ComponentModel {
	
	private String text;
	private int selectionStart;
	private int selectionEnd;
	
	public TextProperty() {
		text = "";
	}
	
	public void setText(String text) {
		this.text = text;
		notifyChanged(null);
	}
	
	public String getText() {
		return text;
	}
	
	/**
	 * Holds this instance as its owner, so verifying a field writes the field's text into this
	 * model.
	 */
	public InputVerifier verifier = new TextFieldVerifier(this);
	
	/**
	 * A component that is not a JTextField leaves newVal empty after the trace is printed.
	 * Unchanged text is skipped before verify runs. The value is assigned directly, so unlike
	 * setText no notifyChanged call is made.
	 */
	final void syncFromComponent(JComponent component) {
		
		String newVal = "";
		
		try {
			newVal = ((JTextField)component).getText();
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		
		if (!newVal.equals(text) && verify(newVal)) {
			text = newVal;
		}
	}
	
	public int getSelectionStart() {
		return selectionStart;
	}
	
	public int getSelectionEnd() {
		return selectionEnd;
	}
	
	/**
	 * Accepts every value here. When it returns false, syncFromComponent keeps the old text.
	 */
	public boolean verify(String value) {
		return true;
	}
}
