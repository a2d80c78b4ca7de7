/*
 * Formats Joda dates for display as year-month-day with 24-hour time.
 */
package com.experitest.talberen.model;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Dates as the studio shows them.
 */
public class DateUtils {

	private static final DateTimeFormatter DISPLAY = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm");

	public static String formatDateForDisplay(DateTime date) {
		// A null date gives an empty string, and a time of 9:05 prints as 09:05.
		return date == null ? "" : DISPLAY.print(date);
	}
}
