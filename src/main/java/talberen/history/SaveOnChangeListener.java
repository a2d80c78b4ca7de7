/*
 * Change listener that rewrites the owner's data file on every recent-items change.
 */
package talberen.history;

import java.util.ArrayList;

class SaveOnChangeListener implements ItemsChangeListener {
	SaveOnChangeListener(PersistentRecentItems owner) {
		this.history = owner;
	}

	final PersistentRecentItems history;

	public void onItemsChanged(ArrayList items) {
		history.save();
	}
}
