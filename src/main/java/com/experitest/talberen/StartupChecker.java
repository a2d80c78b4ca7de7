package com.experitest.talberen;

import java.io.File;

/**
 * Checks at start-up that the program can run here: the Java version and a writable home folder.
 */
public class StartupChecker {

	private String errorMessage = null;

	/**
	 * Clears the last result first. Returns itself so getErrorMessage can follow in the same
	 * expression.
	 */
	public StartupChecker check() {
		errorMessage = null;
		// A Java version failure returns at once, so only one problem is reported.
		if (Runtime.version().feature() < 17) {
			errorMessage = "Java 17 or later is required, found " + System.getProperty("java.version");
			return this;
		}
		File home = new File(System.getProperty("user.home"));
		if (!home.isDirectory() || !home.canWrite()) {
			errorMessage = "The home folder " + home.getAbsolutePath() + " is not writable";
		}
		return this;
	}

	/**
	 * @return the problem found by the last check, or null if there was none
	 */
	public String getErrorMessage() {
		return errorMessage;
	}
}
