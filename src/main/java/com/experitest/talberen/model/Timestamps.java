package com.experitest.talberen.model;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Time stamps for file names.
 */
public class Timestamps {

	/**
	 * The current time as "yyyy-MM-dd HH.mm.ss", which file systems accept.
	 */
	public static String now() {
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat("yyyy-MM-dd HH.mm.ss").format(new Date());
	}
}
