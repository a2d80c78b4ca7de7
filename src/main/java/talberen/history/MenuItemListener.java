/*
 * Action for one popup entry. Picking it moves its item to the front of the history, rebuilds the
 * popup, and then tells each selection listener which item was chosen.
 */
package talberen.history;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

class MenuItemListener implements ActionListener {
	
	final Object item;
	final RecentItems owner;

	MenuItemListener(RecentItems owner, Object item) {
		this.owner = owner;
		this.item = item;
	}

	public void actionPerformed(ActionEvent e) {
		owner.addToList(item);
		owner.rebuildPopup();
		for (Iterator iterator = owner.listeners.iterator(); iterator.hasNext();) {
			ItemSelectionListener listener = (ItemSelectionListener) iterator.next();
			listener.onItemChosen(item);
		}
	}
}
