// Stand-in for the maker's utils library: message dialogs, shown by the program's DialogService once
// one is set, by plain Swing option panes before that.
package com.experitest.utils;

import javax.swing.JOptionPane;

public class MessageDialogs {

	private static final MessageDialogs instance = new MessageDialogs();

	private static volatile DialogService provider;

	public static MessageDialogs getInstance() {
		return instance;
	}

	public static void setProvider(DialogService dialogService) {
		provider = dialogService;
	}

	public static void reportError(String message, String title) {
		if (provider != null) {
			provider.reportError(message, title);
		} else {
			JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
		}
	}

	public static void showMessage(String message, String title) {
		if (provider != null) {
			provider.showInfoAuto(message, title);
		} else {
			JOptionPane.showMessageDialog(null, message, title, JOptionPane.INFORMATION_MESSAGE);
		}
	}

	public static void showWarning(String message, String title) {
		if (provider != null) {
			provider.showWarningAuto(message, title);
		} else {
			JOptionPane.showMessageDialog(null, message, title, JOptionPane.WARNING_MESSAGE);
		}
	}

	public static boolean confirm(String message, String title) {
		if (provider != null) {
			return provider.confirmYesNo(message, title);
		}
		return JOptionPane.showConfirmDialog(null, message, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	/** A short note that needs no answer. */
	public static void showInfo(String message) {
		if (provider != null) {
			provider.showNotification(message);
		} else {
			JOptionPane.showMessageDialog(null, message);
		}
	}
}
