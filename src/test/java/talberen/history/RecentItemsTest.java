/*
 * Checks that RecentItems keeps the most recently selected items first, up to its capacity of 3,
 * and notifies its listener on each selection.
 */
package talberen.history;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class RecentItemsTest {

	@Test
	void selectedItemsMoveToFrontAndTheOldestDropsWhenFull() {
		RecentItems<String> recent = new RecentItems<String>(null, 3);
		List<List<String>> seen = new ArrayList<List<String>>();
		recent.addChangeListener(items -> seen.add(items));
		// After a, b, c and d are selected, a is dropped because only three fit.
		for (String s : new String[] { "a", "b", "c", "d" }) {
			recent.onItemSelected(s, s);
		}
		assertEquals(Arrays.asList("d", "c", "b"), recent.getItems());
		// Selecting b again moves it to the front without adding a second copy.
		recent.onItemSelected("b", "b");
		assertEquals(Arrays.asList("b", "d", "c"), recent.getItems());
		assertEquals(3, recent.getPopup().getComponentCount());
		// Five selections give five notifications, and the last one carries the current list.
		assertEquals(5, seen.size());
		assertEquals(recent.getItems(), seen.get(4));
	}
}
