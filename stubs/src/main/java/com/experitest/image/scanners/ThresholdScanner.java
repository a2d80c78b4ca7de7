// Stand-in for the maker's image engine: the threshold scanner (near colours, a share of the pixels).
package com.experitest.image.scanners;

import com.experitest.image.ImageScanner;

public class ThresholdScanner extends ImageScanner {

	/** Largest difference of one colour channel that still counts as the same pixel. */
	static final int CHANNEL_TOLERANCE = 24;

	private static final ThresholdScanner instance = new ThresholdScanner();

	public static ThresholdScanner getInstance() {
		return instance;
	}

	@Override
	public String getName() {
		return "Similar";
	}

	@Override
	public int getDefaultSensitivity() {
		return 80;
	}

	@Override
	protected boolean matches(int scene, int target) {
		return diff(scene, target) <= CHANNEL_TOLERANCE;
	}
}
