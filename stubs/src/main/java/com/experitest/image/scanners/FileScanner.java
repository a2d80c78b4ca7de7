// Stand-in for the maker's image engine: the file scanner (an image read from a file, searched at several sizes).
package com.experitest.image.scanners;

import com.experitest.image.FoundItem;
import com.experitest.image.ImageScanner;
import com.experitest.image.ImageUtils;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class FileScanner extends ImageScanner {

	private static final FileScanner instance = new FileScanner();

	public static FileScanner getInstance() {
		return instance;
	}

	@Override
	public String getName() {
		return "File";
	}

	@Override
	public int getDefaultSensitivity() {
		return 80;
	}

	@Override
	protected boolean matches(int scene, int target) {
		return diff(scene, target) <= ThresholdScanner.CHANNEL_TOLERANCE;
	}

	/** Searches the target scaled from min to max percent of its size, in steps of step percent. */
	public List<FoundItem> scan(BufferedImage scene, Rectangle area, BufferedImage target, int sensitivity,
			int min, int max, int step) {
		List<FoundItem> found = new ArrayList<FoundItem>();
		for (int p = min; p <= max; p += Math.max(1, step)) {
			BufferedImage scaled = p == 100 ? target : ImageUtils.scaleImage(target, p / 100.0);
			found.addAll(scan(scene, area, scaled, sensitivity));
		}
		found.sort((a, b) -> Double.compare(b.getScore(), a.getScore()));
		return found;
	}
}
