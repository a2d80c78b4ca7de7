// Stand-in for the maker's product settings: the product name and the code font choice.
package com.experitest.config;

public class ProductConfig {

	public static String pname = ExperitestFlags.pname;
	public static boolean useMonospacedFont = Boolean.getBoolean("flags.useMonospacedFont");
}
