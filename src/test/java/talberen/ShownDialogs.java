package talberen;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/** Answers each option pane shown while open with the given value (and input) and keeps its message text. */
public final class ShownDialogs implements AutoCloseable {
	/**
	 * The watcher thread adds while the test thread reads, so a copy-on-write list is used.
	 */
	public final List<String> messages = new CopyOnWriteArrayList<String>();
	/**
	 * Given to every pane that wants input. Set it before the action that shows the pane.
	 */
	public volatile Object input;
	/**
	 * close() clears this, and the watcher then ends after the pass it is in.
	 */
	private volatile boolean open = true;

	public ShownDialogs(int answer) {
		// Holds when each pane was first seen. Only the watcher thread touches it.
		Map<JOptionPane, Long> seen = new IdentityHashMap<>();
		Thread t = new Thread(() -> {
			for (; open; sleep()) {
				for (Window w : Window.getWindows()) {
					// Only the first content component of a showing JDialog is checked. A pane
					// placed anywhere else is neither recorded nor answered.
					Component c = w.isShowing() && w instanceof JDialog ? ((JDialog) w).getContentPane().getComponent(0) : null;
					if (!(c instanceof JOptionPane))
						continue;
					JOptionPane p = (JOptionPane) c;
					// Recorded once per pane. Runs of whitespace become single spaces, so a
					// multi-line message compares as one line.
					if (seen.putIfAbsent(p, System.currentTimeMillis()) == null)
						messages.add(String.valueOf(p.getMessage()).replaceAll("\\s+", " ").trim());
					// A dialog hidden before its modal loop began would block its caller for good,
					// so a pane is answered only once it has been showing a while.
					if (System.currentTimeMillis() - seen.get(p) < 300)
						continue;
					if (p.getWantsInput())
						p.setInputValue(input);
					// Answered until it closes: a pane sets its value back when it appears, and one
					// answered but still shown is hidden.
					SwingUtilities.invokeLater(() -> {
						if (Integer.valueOf(answer).equals(p.getValue()))
							w.setVisible(false);
						else
							p.setValue(answer);
					});
				}
			}
		});
		// Daemon, so a watcher that is never closed does not keep the JVM alive.
		t.setDaemon(true);
		t.start();
	}

	private static void sleep() {
		try { Thread.sleep(50); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
	}

	@Override
	public void close() {
		open = false;
	}

	/** The first component of the type (a button with the text, if given) in a window shown within ten seconds. */
	public static <T extends Component> T shown(Class<T> type, String... text) throws InterruptedException {
		// 100 tries, 100 ms apart, give the ten seconds.
		for (int i = 0; i < 100; i++, Thread.sleep(100))
			for (Window w : Window.getWindows()) {
				// The text test casts to AbstractButton, so a text may be given only with a button
				// type.
				T c = find(w, type, b -> text.length == 0 || text[0].equals(((AbstractButton) b).getText()));
				if (c != null && w.isShowing())
					return c;
			}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	/** Right-clicks the table's row and gives the item with the text of the popup menu that shows. */
	public static JMenuItem popupItem(JTable table, int row, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			Rectangle cell = table.getCellRect(row, 0, true);
			// The press is marked as popup trigger, which opens the table's popup menu at the
			// cell.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
					cell.x + 5, cell.y + 5, 1, true, MouseEvent.BUTTON3));
		});
		return shown(JMenuItem.class, text);
	}

	/** The first component of the type inside c (or c itself) that passes the test, or null. */
	public static <T extends Component> T find(Component c, Class<T> type, Predicate<T> test) {
		if (type.isInstance(c) && test.test(type.cast(c)))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type, test);
				if (found != null)
					return found;
			}
		return null;
	}
}
