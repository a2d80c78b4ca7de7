/*
 * Drives a CompletionTextArea's popup from the keyboard. Ctrl+Space and '.' schedule a completion.
 * While a popup exists, key presses for Enter, Escape and the arrows are consumed so the text area
 * neither moves the caret nor edits, and the matching action runs on key release.
 */
package talberen;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class CompletionKeyListener implements KeyListener {

	final CompletionTextArea editor;

	CompletionKeyListener(CompletionTextArea e) {
		editor = e;
	}

	public void keyTyped(KeyEvent e) {
		if (e.getKeyChar() == ' ' && e.isControlDown()) {
			editor.scheduleCompletion();
		} else {
			// The typed newline from Enter is dropped while a popup exists, since Enter then means
			// accept.
			if (editor.popup != null && e.getKeyChar() == '\n') {
				e.consume();
				return;
			}
		}
	}

	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			if (editor.popup != null) {
				// If nothing could be inserted, the popup stays open.
				if (editor.popup.insertSelected()) {
					e.consume();
					editor.hideCompletion();
				}
			}
		} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			if (editor.popup != null) {
				e.consume();
				editor.hideCompletion();
			}
		} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
			if (editor.popup != null) {
				editor.popup.selectNext();
				e.consume();
			}
		} else if (e.getKeyCode() == KeyEvent.VK_UP) {
			if (editor.popup != null) {
				editor.popup.selectPrevious();
				e.consume();
			}
		} else if (e.getKeyChar() == '.') {
			editor.scheduleCompletion();
		} else if (editor.popup != null) {
			editor.scheduleCompletion();
		}
	}

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			if (editor.popup != null) {
				e.consume();
			}
		} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			if (editor.popup != null) {
				e.consume();
			}
		} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
			if (editor.popup != null) {
				e.consume();
			}
		} else if (e.getKeyCode() == KeyEvent.VK_UP) {
			if (editor.popup != null) {
				e.consume();
			}
		}
	}
};
