// Stand-in for the maker's image engine: the base of items shown in image tables.
package com.experitest.image;

import java.awt.Point;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public abstract class ImageItem {

	public abstract String getName();

	public abstract BufferedImage getImage();

	/** Where the item's image sits on its scene, or null when unknown. */
	public abstract Point getOffset();

	/** The item's image as an icon, or null when it has none. */
	public ImageIcon getIcon() {
		BufferedImage image = getImage();
		return image == null ? null : new ImageIcon(image);
	}

	/** The item this row stands for; a found item stands for the element or image it found. */
	public ImageItem getReference() {
		return this;
	}
}
