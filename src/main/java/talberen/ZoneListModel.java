/*
 * A list model that reads the owning dialog's items list on every call, so its size and elements
 * always reflect that list; it fires no change events itself.
 */
package talberen;

import javax.swing.AbstractListModel;

class ZoneListModel extends AbstractListModel<Object> {
	final ActivitySelectionDialog owner;

	ZoneListModel(ActivitySelectionDialog dialog) {
		owner = dialog;
	}

	public int getSize() {
		return owner.items.size();
	}

	public Object getElementAt(int index) {
		return owner.items.get(index);
	}
}
