// Stand-in for the maker's application flags, read from the system properties "flags.<name>".
package com.experitest.config;

public class AppFlags {

	public static boolean alwaysOnTop = ExperitestFlags.alwaysOnTop;
	public static boolean forceEnabled = Boolean.getBoolean("flags.forceEnabled");

	/** Whether settings are kept between runs ("flags.persistSettings", on unless set to false). */
	public static boolean isEnabled() {
		return !"false".equalsIgnoreCase(System.getProperty("flags.persistSettings"));
	}
}
