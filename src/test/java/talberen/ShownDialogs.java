package talberen;

import java.awt.Container;
import java.awt.Window;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Answers each option pane shown while open with the given value and keeps its message text. */
public final class ShownDialogs implements AutoCloseable {
	public final List<String> messages = new CopyOnWriteArrayList<String>();
	/** Typed into an input pane before it is answered. */
	public volatile Object input;
	private volatile boolean open = true;

	public ShownDialogs(int answer) {
		Thread t = new Thread(() -> {
			while (open) {
				for (Window w : Window.getWindows()) {
					JOptionPane p = w.isShowing() ? find(w) : null;
					if (p != null && p.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
						messages.add(String.valueOf(p.getMessage()).replaceAll("\\s+", " "));
						if (p.getWantsInput())
							p.setInputValue(input);
						p.setValue(answer);
						SwingUtilities.invokeLater(w::dispose);
					}
				}
				try { Thread.sleep(50); } catch (InterruptedException e) { return; }
			}
		});
		t.setDaemon(true);
		t.start();
	}

	private static JOptionPane find(Container c) {
		if (c instanceof JOptionPane)
			return (JOptionPane) c;
		for (java.awt.Component k : c.getComponents())
			if (k instanceof Container && find((Container) k) != null)
				return find((Container) k);
		return null;
	}

	@Override
	public void close() {
		open = false;
	}
}
