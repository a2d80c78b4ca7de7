// Stand-in for the maker's build flags, read from the system properties "flags.<name>".
package com.experitest.config;

public class BuildFlags {

	public static boolean qtpAddinEnabled = Boolean.getBoolean("flags.qtpAddinEnabled");
}
