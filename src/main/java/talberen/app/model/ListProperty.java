/*
 * Model for an ordered list of items with a selected index, which PropertyEditors shows as tabs.
 */
package talberen.app.model;

import java.util.LinkedList;
import java.util.List;

public class ListProperty extends ComponentModel {

	private final List<ListItem> items;
	
	private int selectedIndex;
	
	public ListProperty() {
		
		items = new LinkedList<ListItem>();
		
		// Starts at -1, an index that matches no item.
		selectedIndex = -1;
	}
	
	public List<ListItem> getItems() {
		return items;
	}
	
	public int getSelectedIndex() {
		return selectedIndex;
	}
}
