// Stand-in for the maker's layout flags, read from the system properties "flags.<name>".
package com.experitest.config;

public class Flags {

	public static boolean verticalToolBar = Boolean.getBoolean("flags.verticalToolBar");
}
