/*
 * Checks that the run chosen in the QC run selector is the one returned. Two runs, smoke and
 * login, are added through a REST client, and the selector is opened on a pool thread where
 * awaitSelection blocks. Meanwhile the test finds the dialog's table among the showing windows,
 * selects the second row and presses Select on the event thread.
 */
package talberen.qcselect;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.experitest.lcmt.qcrest.Entity;
import com.experitest.lcmt.qcrest.QCRestClient;

class QcRunSelectorTest {

	@Test
	void theRunPickedInTheSelectorComesBack() throws Exception {
		QCRestClient client = new QCRestClient("http://localhost:8080/qcbin", "alice", "MOBILE", "store");
		for (String name : new String[] { "smoke", "login" }) {
			Entity run = new Entity("run");
			run.setFieldValue("name", name);
			client.addRun(run);
		}
		// supplyAsync keeps the blocking awaitSelection off the test thread, so the test can
		// operate the dialog; the future yields the picked entity.
		CompletableFuture<Entity> picked = CompletableFuture.supplyAsync(
				() -> new QcRunSelector(client.getAvailableRuns(), client).awaitSelection());
		Component table = null;
		// Polls every 100 ms, up to 100 times, over all showing windows; once the table is found
		// it is kept and not searched for again.
		for (int i = 0; i < 100 && table == null; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				table = table != null || !w.isShowing() ? table : find(w, c -> c instanceof JTable);
		Window dialog = SwingUtilities.getWindowAncestor(table);
		JTable runs = (JTable) table;
		SwingUtilities.invokeAndWait(() -> {
			// Row 1 is expected to hold "login", the second run added.
			runs.changeSelection(1, 0, false, false);
			((JButton) find(dialog, c -> c instanceof JButton && "Select".equals(((JButton) c).getText()))).doClick();
		});
		assertEquals("login", picked.get(10, TimeUnit.SECONDS).getFieldValue("name"));
	}

	/**
	 * Depth-first search that, unlike the login test's helper, also matches hidden components and
	 * returns a matching container without searching inside it.
	 */
	private static Component find(Container parent, Predicate<Component> wanted) {
		for (Component c : parent.getComponents()) {
			Component found = wanted.test(c) ? c : c instanceof Container ? find((Container) c, wanted) : null;
			if (found != null)
				return found;
		}
		return null;
	}
}
