/*
 * Places a given string on the system clipboard and then shows a fixed information message,
 * through a single shared instance. That instance registers itself as the clipboard owner.
 * lostOwnership is empty, so losing ownership to another application triggers nothing.
 */
package talberen.logconfig;

import com.experitest.utils.MessageDialogs;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

/**
 * Copies the encrypted password to the clipboard.
 */
public class PasswordClipboard implements ClipboardOwner {
	private static PasswordClipboard INSTANCE = new PasswordClipboard();

	private Clipboard clipboard;

	public static PasswordClipboard getInstance() {
		return INSTANCE;
	}

	public void lostOwnership(Clipboard clip, Transferable trans) {
	}

	public void copyPassword(String password) {
		copyToClipboard(password);
	}

	private void copyToClipboard(String password) {
		StringSelection selection = new StringSelection(password);
		// The system clipboard is looked up on every copy, and the field keeps only the most
		// recent one.
		clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		clipboard.setContents(selection, this);
		MessageDialogs.getInstance().showInfo("Encrypted password copied");
	}
}
