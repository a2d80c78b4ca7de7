/*
 * Checks that ListModelFilter shows only the lines containing the filter text, ignoring case, and
 * keeps up with lines added to the model beneath it. The JList is given to the filter so the
 * selected line stays selected while lines come in or the filter changes.
 */
package talberen.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class LogFilterTest {

	@Test
	void theFilterShowsMatchingLinesAndKeepsTheSelectionWhenLinesComeIn() throws Exception {
		DefaultListModel<String> lines = new DefaultListModel<String>();
		for (String s : new String[] { "Login passed", "click failed", "LOGIN failed" })
			lines.addElement(s);
		ListModelFilter filter = new ListModelFilter(lines);
		JList<?> list = new JList<Object>(filter);
		// The filter needs the list to keep its selection.
		filter.setList(list);
		SwingUtilities.invokeAndWait(() -> {
			// "login" matches "Login passed" and "LOGIN failed", so index 1 is "LOGIN failed".
			filter.setFilter("login");
			assertEquals(2, filter.getSize());
			assertEquals("LOGIN failed", filter.getElementAt(1));
			list.setSelectedIndex(1);
			// The new line matches and is appended, so the filter grows to 3 rows and the
			// selection stays on "LOGIN failed".
			lines.addElement("login retried");
			assertEquals(3, filter.getSize());
			assertEquals("LOGIN failed", list.getSelectedValue());
			assertEquals("login retried", filter.getElementAt(2));
			// An empty filter shows all four lines.
			filter.setFilter("");
			assertEquals(4, filter.getSize());
			assertEquals("LOGIN failed", list.getSelectedValue());
		});
	}
}
