package com.experitest.talberen.apps;

/**
 * The names applications are shown under.
 */
public class AppNameUtil {

	/**
	 * The application's name with its version, if it has one.
	 */
	public static String getDisplayName(NamedOption app) {
		// For example, name "Demo" with version "2.1" is shown as "Demo 2.1".
		return app.getVersion() != null ? app.toString() + " " + app.getVersion() : app.toString();
	}
}
