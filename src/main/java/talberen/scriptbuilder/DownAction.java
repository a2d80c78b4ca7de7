/*
 * Moves a FilteredComboBox to the next selectable item, wrapping past the end of the list.
 */
package talberen.scriptbuilder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that selects the next menu item
 */
@SuppressWarnings("serial")
class DownAction extends AbstractAction {
	final FilteredComboBox combo;
	
	DownAction(FilteredComboBox combo, String name) {
		super(name);
		this.combo = combo;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int newIndex = combo.findEnabledIndex(1);

		// findEnabledIndex gives -1 when no item is selectable; listeners are detached so this
		// key-driven change fires no action events to them.
		if (newIndex > 0) {
			combo.detachActionListeners();
			combo.setSelectedIndex(newIndex);
			combo.restoreActionListeners();
		}
	}

}
