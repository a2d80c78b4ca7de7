package com.experitest.talberen;

import com.experitest.talberen.model.UserPreferences;

/**
 * Remembers whether the bundled applications were already imported, so the import runs once.
 */
public class AppImportState {

	private static final String KEY = "apps.imported";

	/**
	 * Only a stored "true", in any letter case, counts as imported; a missing value means the
	 * import is needed.
	 */
	public static boolean isImportNeeded() {
		return !"true".equalsIgnoreCase(UserPreferences.getInstance().getValue(KEY));
	}

	public static void setImported() {
		UserPreferences.getInstance().setValue(KEY, "true");
	}
}
