package talberen.app.model;

import java.awt.event.ActionListener;

/**
 * A button: its text, and the action it runs when pressed.
 */
public abstract class ActionButtonModel extends ComponentModel implements ActionListener {

	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		// Observers are told after the text is stored, with a null change.
		notifyChanged(null);
	}
}
