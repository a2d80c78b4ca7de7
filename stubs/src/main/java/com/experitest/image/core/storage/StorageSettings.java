// Stand-in for the maker's image engine: how documents are stored. Reads the setting talberen.storage.plainText.
package com.experitest.image.core.storage;

public class StorageSettings {

	/** True when documents are written as plain text (system property talberen.storage.plainText=true). */
	public static boolean isPlainText() {
		return Boolean.getBoolean("talberen.storage.plainText");
	}
}
