// Stand-in for the maker's image engine: an image captured while recording, with the area it shows.
package com.experitest.image.automation.recording;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class CapturedImage {

	private final BufferedImage image;
	private final Rectangle area;

	/** The area is the part of the screen the image shows; null for the whole screen. */
	public CapturedImage(BufferedImage image, Rectangle area) {
		this.image = image;
		this.area = area;
	}

	public BufferedImage getImage() {
		return image;
	}
}
