// Stand-in for the maker's image engine: the base of the scanners that search one image in another.
package com.experitest.image;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public abstract class ImageScanner {

	public abstract String getName();

	/** The sensitivity (0..100) a new reference image gets with this scanner. */
	public abstract int getDefaultSensitivity();

	/** True when the pixel of the scene matches the pixel of the searched image. */
	protected abstract boolean matches(int scene, int target);

	/**
	 * Every place in the area of the scene where the target matches at least sensitivity percent
	 * of its pixels, best first; overlapping places keep the better one.
	 */
	public List<FoundItem> scan(BufferedImage scene, Rectangle area, BufferedImage target, int sensitivity) {
		return scan(scene, area, target, sensitivity, null);
	}

	/** As scan, leaving out the pixels that are black in the mask (a mask of another size is not used). */
	public List<FoundItem> scan(BufferedImage scene, Rectangle area, BufferedImage target, int sensitivity, BufferedImage mask) {
		List<FoundItem> found = new ArrayList<FoundItem>();
		if (scene == null || target == null) {
			return found;
		}
		Rectangle r = area == null ? new Rectangle(0, 0, scene.getWidth(), scene.getHeight())
				: area.intersection(new Rectangle(0, 0, scene.getWidth(), scene.getHeight()));
		int w = target.getWidth(), h = target.getHeight();
		if (r.width < w || r.height < h) {
			return found;
		}
		int[] t = target.getRGB(0, 0, w, h, null, 0, w);
		int[] s = scene.getRGB(r.x, r.y, r.width, r.height, null, 0, r.width);
		boolean[] skip = new boolean[t.length];
		if (mask != null && mask.getWidth() == w && mask.getHeight() == h) {
			int[] m = mask.getRGB(0, 0, w, h, null, 0, w);
			for (int i = 0; i < m.length; i++) {
				skip[i] = (m[i] & 0xffffff) == 0;
			}
		}
		double share = (100 - Math.max(0, Math.min(100, sensitivity))) / 100.0;
		int allowed = (int) Math.floor(t.length * share);
		// A quick look first drops most places: it walks every step-th pixel and gives up once the
		// misses run clearly ahead of the share the full comparison allows (a tenth more, plus 8).
		int step = w * h > 400 ? 3 : 1;
		double quickShare = Math.min(1.0, share + 0.1);
		for (int y = 0; y + h <= r.height; y++) {
			for (int x = 0; x + w <= r.width; x++) {
				if (step > 1) {
					int quick = 0, seen = 0;
					boolean drop = false;
					for (int j = 0; j < h && !drop; j += step) {
						int so = (y + j) * r.width + x, to = j * w;
						for (int i = 0; i < w; i += step) {
							if (skip[to + i]) {
								continue;
							}
							seen++;
							if (!matches(s[so + i], t[to + i]) && ++quick > quickShare * seen + 8) {
								drop = true;
								break;
							}
						}
					}
					if (drop) {
						continue;
					}
				}
				int misses = 0;
				for (int j = 0; j < h && misses <= allowed; j++) {
					int so = (y + j) * r.width + x, to = j * w;
					for (int i = 0; i < w; i++) {
						if (!skip[to + i] && !matches(s[so + i], t[to + i]) && ++misses > allowed) {
							break;
						}
					}
				}
				if (misses <= allowed) {
					add(found, new FoundItem(new Rectangle(r.x + x, r.y + y, w, h), 1.0 - (double) misses / t.length));
				}
			}
		}
		found.sort((a, b) -> Double.compare(b.getScore(), a.getScore()));
		return found;
	}

	private static void add(List<FoundItem> found, FoundItem item) {
		for (int i = 0; i < found.size(); i++) {
			if (found.get(i).getBounds().intersects(item.getBounds())) {
				if (found.get(i).getScore() < item.getScore()) {
					found.set(i, item);
				}
				return;
			}
		}
		found.add(item);
	}

	protected static int diff(int a, int b) {
		int d = 0;
		for (int shift = 0; shift < 24; shift += 8) {
			d = Math.max(d, Math.abs(((a >> shift) & 0xff) - ((b >> shift) & 0xff)));
		}
		return d;
	}

	private static ImageScanner[] all() {
		return new ImageScanner[] { com.experitest.image.scanners.ExactScanner.getInstance(),
				com.experitest.image.scanners.ThresholdScanner.getInstance(),
				com.experitest.image.scanners.ColorScanner.getInstance(),
				com.experitest.image.scanners.FileScanner.getInstance() };
	}

	/** The names of the scanners. */
	public static String[] getNames() {
		ImageScanner[] all = all();
		String[] names = new String[all.length];
		for (int i = 0; i < all.length; i++) {
			names[i] = all[i].getName();
		}
		return names;
	}

	/** The scanner of that name; the exact scanner for an unknown name. */
	public static ImageScanner forName(String name) {
		for (ImageScanner s : all()) {
			if (s.getName().equals(name)) {
				return s;
			}
		}
		return com.experitest.image.scanners.ExactScanner.getInstance();
	}

	@Override
	public String toString() {
		return getName();
	}
}
