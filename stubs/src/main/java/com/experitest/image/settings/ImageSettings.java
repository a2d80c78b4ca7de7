// Stand-in for the maker's image engine: the search settings a new reference image starts with.
package com.experitest.image.settings;

import com.experitest.image.ImageScanner;
import com.experitest.image.scanners.ExactScanner;

public class ImageSettings {

	private final ImageScanner scanner;
	private final int sensitivity;

	public ImageSettings(ImageScanner scanner, int sensitivity) {
		this.scanner = scanner;
		this.sensitivity = sensitivity;
	}

	/** The exact scanner at its own sensitivity. */
	public static ImageSettings getDefault() {
		return new ImageSettings(ExactScanner.getInstance(), ExactScanner.getInstance().getDefaultSensitivity());
	}

	public ImageScanner getScanner() {
		return scanner;
	}

	public int getSensitivity() {
		return sensitivity;
	}
}
