package talberen.app.widget.infra.combo;

import javax.swing.JComboBox;

/**
 * Combo box of window names in which a name that is not listed can also be typed.
 */
public class WindowComboBox extends JComboBox<Object> {

	public WindowComboBox() {
		super();

		// Editable, so a typed name becomes the selected item even when it is not in the list.
		setEditable(true);
	}
}
