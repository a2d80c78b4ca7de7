package com.experitest.talberen;

/**
 * One line of a device log, with its severity level (2 verbose .. 7 assert).
 */
public class LogEntry {

	private final String text;
	private final int severity;

	public LogEntry(String text, int severity) {
		this.text = text;
		this.severity = severity;
	}

	public int getSeverity() {
		return severity;
	}

	/**
	 * Shows only the text; the severity is not part of it.
	 */
	@Override
	public String toString() {
		return text;
	}
}
