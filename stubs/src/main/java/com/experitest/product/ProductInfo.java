// Stand-in for the maker's product information: name, version and edition.
package com.experitest.product;

import com.experitest.config.ExperitestFlags;

public class ProductInfo {

	public static String pname = ExperitestFlags.pname;
	public static boolean enterprise = Boolean.getBoolean("flags.enterprise");

	public static String getVersion() {
		return ExperitestFlags.getVersion();
	}
}
