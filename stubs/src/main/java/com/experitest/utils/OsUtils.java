// Stand-in for the maker's utils library: tells which operating system the program runs on.
package com.experitest.utils;

import java.util.Locale;

public class OsUtils {

	private static final String OS_NAME = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);

	private OsUtils() {
	}

	public static boolean isWindows() {
		return OS_NAME.startsWith("windows");
	}

	public static boolean isOsx() {
		return OS_NAME.startsWith("mac");
	}

	/** The systems the device tools run on: Windows and macOS. */
	public static boolean isSupportedOs() {
		return isWindows() || isOsx();
	}
}
