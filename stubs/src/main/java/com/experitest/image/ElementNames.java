// Stand-in for the maker's image engine: the rules for element names.
package com.experitest.image;

public class ElementNames {

	/** A name of letters, digits, spaces, '_', '-' and '.', starting with a letter or digit. */
	public static boolean isValidName(String name) {
		return name != null && name.matches("[\\p{L}\\p{N}][\\p{L}\\p{N} _.\\-]*");
	}

	public static boolean isIllegalName(String name) {
		return !isValidName(name);
	}
}
