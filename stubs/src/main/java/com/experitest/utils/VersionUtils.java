// Stand-in for the maker's utils library: compares dotted version numbers.
package com.experitest.utils;

public class VersionUtils {

	private VersionUtils() {
	}

	/** True when version is target or later, part by part ("10.2" >= "9.0"); unreadable parts count as 0. */
	public static boolean isAtLeast(String version, String target) {
		if (version == null) {
			return false;
		}
		String[] a = version.trim().split("\\.");
		String[] b = target.trim().split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? number(a[i]) : 0;
			int y = i < b.length ? number(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return true;
	}

	private static int number(String part) {
		String digits = part.replaceAll("\\D.*$", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}
}
