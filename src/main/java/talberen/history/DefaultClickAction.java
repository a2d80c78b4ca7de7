package talberen.history;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * A click on the button itself chooses the most recent entry again, as its menu item would.
 */
class DefaultClickAction implements ActionListener {

	final RecentItemsButton owner;

	DefaultClickAction(RecentItemsButton owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		ArrayList items = owner.getHistory().getItems();
		// With an empty history a click does nothing. Otherwise the first item is chosen through
		// the same listener that its menu item uses.
		if (!items.isEmpty()) {
			new MenuItemListener(owner.getHistory(), items.get(0)).actionPerformed(e);
		}
	}
}
