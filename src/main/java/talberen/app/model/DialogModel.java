/*
 * Models a dialog around one content model, with a title, a size, a modal flag and a close flag,
 * and it starts hidden. It also listens to its own window, so a window closed by the user marks
 * the model closed and notifies observers.
 */
package talberen.app.model;

import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * A dialog: its content, its buttons, title and size, and whether it was closed. Closing the
 * window closes the model.
 */
public class DialogModel extends PropertyGroup implements WindowListener {

	private final ComponentModel content;
	private String title;
	private Dimension size;
	private boolean modal;
	/**
	 * Volatile, so a read on another thread sees the latest write of close().
	 */
	private volatile boolean close;

	public DialogModel(ComponentModel content) {
		this.content = content;
		// Overrides the visible flag, which ComponentModel starts as true.
		setVisible(false);
	}

	public ComponentModel getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		notifyChanged(null);
	}

	public Dimension getSize() {
		return size;
	}

	public void setSize(Dimension size) {
		this.size = size;
		notifyChanged(null);
	}

	public boolean isModal() {
		return modal;
	}

	public boolean getClose() {
		return close;
	}

	/**
	 * Each call notifies observers, even when the model is already closed.
	 */
	public void close() {
		close = true;
		notifyChanged(null);
	}

	@Override
	public void windowClosed(WindowEvent e) {
		// The check stops a window closed after close() from notifying observers a second time.
		if (!close) {
			close();
		}
	}

	@Override
	public void windowOpened(WindowEvent e) {
	}

	@Override
	public void windowClosing(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}
}
