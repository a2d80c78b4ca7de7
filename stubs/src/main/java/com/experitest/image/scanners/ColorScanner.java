// Stand-in for the maker's image engine: the colour scanner (same colours, brightness aside).
package com.experitest.image.scanners;

import com.experitest.image.ImageScanner;

public class ColorScanner extends ImageScanner {

	private static final ColorScanner instance = new ColorScanner();

	public static ColorScanner getInstance() {
		return instance;
	}

	@Override
	public String getName() {
		return "Color";
	}

	@Override
	public int getDefaultSensitivity() {
		return 90;
	}

	/** Compares the differences between the channels, so a lighter or darker shade still matches. */
	@Override
	protected boolean matches(int scene, int target) {
		int sr = (scene >> 16) & 0xff, sg = (scene >> 8) & 0xff, sb = scene & 0xff;
		int tr = (target >> 16) & 0xff, tg = (target >> 8) & 0xff, tb = target & 0xff;
		return Math.abs((sr - sg) - (tr - tg)) <= 32 && Math.abs((sg - sb) - (tg - tb)) <= 32;
	}
}
