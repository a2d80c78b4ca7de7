// Stand-in for the maker's utils library: thread helpers.
package com.experitest.utils;

public class ThreadUtils {

	private ThreadUtils() {
	}

	/** Sleeps; an interrupt ends the sleep early and is kept on the thread. */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
