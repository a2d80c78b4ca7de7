// Stand-in for the maker's utils library: looks texts up in the program's message bundle.
package com.experitest.utils;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

	private static final String BUNDLE_NAME = "talberen.resources.messages";

	private static ResourceBundle bundle;

	private Messages() {
	}

	private static synchronized ResourceBundle getBundle() {
		if (bundle == null) {
			bundle = ResourceBundle.getBundle(BUNDLE_NAME);
		}
		return bundle;
	}

	/**
	 * The text of the key, with {0}, {1}... filled from args. A key that is not in the bundle (or a
	 * missing bundle) gives the key itself.
	 */
	public static String getString(String key, Object... args) {
		String text;
		try {
			text = getBundle().getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
		if (args == null || args.length == 0) {
			return text;
		}
		return MessageFormat.format(text, args);
	}

	/** The key's text split at commas, each part trimmed. */
	public static String[] getStringArray(String key) {
		String[] parts = getString(key).split(",");
		for (int i = 0; i < parts.length; i++) {
			parts[i] = parts[i].trim();
		}
		return parts;
	}
}
