/*
 * Most-recent-first list of up to maxSize items, mirrored as a popup menu with one entry per item.
 * Every change goes through rebuildPopup, which recreates the entries and hands each change
 * listener a copy of the list. Selection listeners are held here and are notified by each entry's
 * MenuItemListener.
 */
package talberen.history;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class RecentItems<E> {
	
	protected ArrayList<E> items = new ArrayList<E>();
	protected int maxSize;
	protected ArrayList<ItemSelectionListener<E>> listeners = new ArrayList<ItemSelectionListener<E>>();
	protected ArrayList<ItemsChangeListener<E>> changeListeners = new ArrayList<ItemsChangeListener<E>>();
	
	public synchronized void addSelectionListener(ItemSelectionListener<E> listener) {
		listeners.add(listener);
	}
	
	public synchronized void addChangeListener(ItemsChangeListener<E> listener) {
		changeListeners.add(listener);
	}

	protected JPopupMenu popup = new JPopupMenu();
	
	public JPopupMenu getPopup() {
		return popup;
	}
	
	@SuppressWarnings("unchecked")
	final synchronized void rebuildPopup(){
		popup.removeAll();
		// Each entry is labelled with the item's toString and bound to that item object.
		for (Object item : items){
			JMenuItem menuItem = new JMenuItem(item.toString());
			menuItem.addActionListener(new MenuItemListener(this, item));
			popup.add(menuItem);
		}
		
		for (ItemsChangeListener listener : changeListeners) {
			listener.onItemsChanged(getItems());
		}
	}
	
	/**
	 * Always null here, so the button tooltip shows its title with an empty value.
	 */
	public Object getCurrentValue() {
		return null;
	}


	
	public RecentItems(File dataFile, int maxSize) {
		this.maxSize = maxSize;
	}
	

	
	/**
	 * An item already present is moved to the front, and otherwise a full list drops its last
	 * entry first. Example: maxSize 3 and [a, b, c]; adding d gives [d, a, b], then adding b gives
	 * [b, d, a].
	 */
	final void addToList(E index){
		if (items.indexOf(index)!=-1){
			items.remove(index);
		}else if (items.size() >= maxSize){
			items.remove(maxSize-1);
		}
		items.add(0, index);
		rebuildPopup();
	}
	
	public void clear(){
		items = new ArrayList<E>();
		rebuildPopup();
	}
	
	/**
	 * Keeps the caller's list object itself, so later additions change that same list.
	 */
	public void setItems(ArrayList<E> items) {
		this.items = items;
		rebuildPopup();
	}
	
	public ArrayList<E> getItems() {
		// A shallow copy, so callers cannot reorder or resize the history.
		return (ArrayList<E>) items.clone();
	}
	
	public void onItemSelected(E clicked, E selected) {
		addToList(clicked);
	}
	
}
