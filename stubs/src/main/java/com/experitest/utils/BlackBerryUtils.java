// Stand-in for the maker's utils library: finds the BlackBerry desktop software on this machine.
package com.experitest.utils;

import java.io.File;

public class BlackBerryUtils {

	private BlackBerryUtils() {
	}

	/** True when a "Research In Motion" folder is under a Program Files folder. */
	public static boolean isDesktopInstalled() {
		for (String var : new String[] { "ProgramFiles", "ProgramFiles(x86)" }) {
			String dir = System.getenv(var);
			if (dir != null && new File(dir, "Research In Motion").isDirectory()) {
				return true;
			}
		}
		return false;
	}
}
