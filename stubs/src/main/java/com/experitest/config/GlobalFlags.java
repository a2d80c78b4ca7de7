// Stand-in for the maker's global flags, read from the system properties "flags.<name>".
package com.experitest.config;

public class GlobalFlags {

	public static boolean isEnabled() {
		return Boolean.getBoolean("flags.globalEnabled");
	}
}
