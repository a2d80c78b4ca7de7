// Stand-in for the maker's image engine: the exact scanner (every pixel equal).
package com.experitest.image.scanners;

import com.experitest.image.ImageScanner;

public class ExactScanner extends ImageScanner {

	private static final ExactScanner instance = new ExactScanner();

	public static ExactScanner getInstance() {
		return instance;
	}

	@Override
	public String getName() {
		return "Exact";
	}

	@Override
	public int getDefaultSensitivity() {
		return 100;
	}

	@Override
	protected boolean matches(int scene, int target) {
		return (scene & 0xffffff) == (target & 0xffffff);
	}
}
