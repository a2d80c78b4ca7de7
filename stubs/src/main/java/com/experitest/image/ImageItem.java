// Stand-in for the maker's image engine: the base of items shown in image tables.
package com.experitest.image;

import java.awt.image.BufferedImage;

public abstract class ImageItem {

	public abstract String getName();

	public abstract BufferedImage getImage();

	/** The item this row stands for; a found item stands for the element or image it found. */
	public ImageItem getReference() {
		return this;
	}
}
