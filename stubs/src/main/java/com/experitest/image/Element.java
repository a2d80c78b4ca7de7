// Stand-in for the maker's image engine: a named item of the repository (a zone or an element).
package com.experitest.image;

public interface Element {

	String getName();

	/**
	 * Gives the item a new name. With validate, a name that ElementNames refuses is not taken and
	 * false is returned; with notify, the item's listeners are told.
	 */
	boolean rename(String name, boolean validate, boolean notify);
}
