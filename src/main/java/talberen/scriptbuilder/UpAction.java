package talberen.scriptbuilder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that selects the previous menu item
 */
@SuppressWarnings("serial")
class UpAction extends AbstractAction {
	final FilteredComboBox combo;
	
	UpAction(FilteredComboBox combo, String name) {
		super(name);
		this.combo = combo;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// -1 is the direction passed to findEnabledIndex. A result of 0 or below selects nothing.
		int newIndex = combo.findEnabledIndex(-1);

		// As in DownAction, index 0 (the empty entry) is never selected with the keys.
		if (newIndex > 0) {
			// Listeners are detached while the index changes, so the key move fires none of them.
			// They are restored right after.
			combo.detachActionListeners();
			combo.setSelectedIndex(newIndex);
			combo.restoreActionListeners();
		}
	}

}
