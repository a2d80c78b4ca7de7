/*
 * Callback given a copy of the recent-items list after each popup rebuild.
 */
package talberen.history;

import java.util.ArrayList;

public interface ItemsChangeListener<E> {
	public void onItemsChanged(ArrayList<E> items);
}
