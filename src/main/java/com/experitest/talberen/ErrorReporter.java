package com.experitest.talberen;

import com.experitest.utils.MessageDialogs;

import org.apache.log4j.Logger;

/**
 * Reports exceptions and errors to the log and to the user.
 */
public class ErrorReporter {

	private static final Logger log = Logger.getLogger(ErrorReporter.class);

	private static final ErrorReporter instance = new ErrorReporter();

	public static ErrorReporter getInstance() {
		return instance;
	}

	/**
	 * Logs the exception and shows its message in an error dialog.
	 */
	public void report(Throwable t) {
		log.error(t.getMessage(), t);
		// Exceptions without a message are shown under their class name.
		String message = t.getMessage() != null ? t.getMessage() : t.getClass().getName();
		reportError(message, "Error");
	}

	/**
	 * Writes the title and message to the log, then shows the dialog; this needs no exception.
	 */
	public static void reportError(String message, String title) {
		log.error(title + ": " + message);
		MessageDialogs.reportError(message, title);
	}
}
