package talberen;

import java.awt.Component;
import java.awt.Window;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Answers each option pane shown while open with the given value (and input) and keeps its message text. */
public final class ShownDialogs implements AutoCloseable {
	public final List<String> messages = new CopyOnWriteArrayList<String>();
	public volatile Object input;
	private volatile boolean open = true;

	public ShownDialogs(int answer) {
		Set<JOptionPane> seen = Collections.newSetFromMap(new IdentityHashMap<>());
		Thread t = new Thread(() -> {
			for (; open; sleep()) {
				for (Window w : Window.getWindows()) {
					Component c = w.isShowing() && w instanceof JDialog ? ((JDialog) w).getContentPane().getComponent(0) : null;
					if (!(c instanceof JOptionPane))
						continue;
					JOptionPane p = (JOptionPane) c;
					if (seen.add(p))
						messages.add(String.valueOf(p.getMessage()).replaceAll("\\s+", " ").trim());
					if (p.getWantsInput())
						p.setInputValue(input);
					// Answered until it closes: a pane sets its value back when it appears, and one
					// answered before its modal loop began is hidden.
					SwingUtilities.invokeLater(() -> {
						if (Integer.valueOf(answer).equals(p.getValue()))
							w.setVisible(false);
						else
							p.setValue(answer);
					});
				}
			}
		});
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
}
