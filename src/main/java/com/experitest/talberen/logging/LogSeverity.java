package com.experitest.talberen.logging;

/**
 * Severity of an event log message; PASS and FAIL mark test results. DEFAULT makes a reporter
 * follow the general severity.
 */
public enum LogSeverity {
	/**
	 * Reordering the constants changes their ordinals and their natural order.
	 */
	ALL, DEBUG, INFO, WARNING, ERROR, NONE, DEFAULT, PASS, FAIL
}
