// Stand-in for the maker's image engine: the kinds of reference images.
package com.experitest.image.kind;

public class ImageKinds {

	/** A reference cut from a scene (the kind new references get). */
	public static final String CROPPED = "cropped";

	public static String get() {
		return CROPPED;
	}
}
