// Stand-in for the maker's image engine: image helpers on java.awt and ImageIO.
package com.experitest.image;

import com.experitest.device.Orientation;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class ImageUtils {

	public static BufferedImage cloneImage(BufferedImage image) {
		BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(),
				image.getType() == 0 ? BufferedImage.TYPE_INT_ARGB : image.getType());
		Graphics2D g = copy.createGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return copy;
	}

	/** A copy of the rectangle of the image; throws when the rectangle leaves the image. */
	public static BufferedImage crop(BufferedImage image, Rectangle r) {
		return cloneImage(image.getSubimage(r.x, r.y, r.width, r.height));
	}

	public static BufferedImage toBufferedImage(Image image, int type) {
		if (image instanceof BufferedImage && ((BufferedImage) image).getType() == type) {
			return (BufferedImage) image;
		}
		BufferedImage b = new BufferedImage(Math.max(1, image.getWidth(null)), Math.max(1, image.getHeight(null)), type);
		Graphics2D g = b.createGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return b;
	}

	public static BufferedImage resize(Image image, int width, int height) {
		return resize(image, width, height, BufferedImage.TYPE_INT_ARGB);
	}

	public static BufferedImage resize(Image image, int width, int height, int type) {
		BufferedImage b = new BufferedImage(Math.max(1, width), Math.max(1, height), type);
		Graphics2D g = b.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, 0, 0, b.getWidth(), b.getHeight(), null);
		g.dispose();
		return b;
	}

	public static BufferedImage scaleImage(BufferedImage image, double factor) {
		return resize(image, (int) Math.round(image.getWidth() * factor), (int) Math.round(image.getHeight() * factor));
	}

	/** Rotates the image to the orientation, from portrait. */
	public static BufferedImage rotate(BufferedImage image, Orientation orientation) {
		int quarters = orientation == Orientation.LANDSCAPE ? 1 : orientation == Orientation.REVERSE_LANDSCAPE ? 3 : 0;
		if (quarters == 0) {
			return image;
		}
		int w = image.getWidth(), h = image.getHeight();
		BufferedImage b = new BufferedImage(h, w, image.getType() == 0 ? BufferedImage.TYPE_INT_ARGB : image.getType());
		Graphics2D g = b.createGraphics();
		g.translate(quarters == 1 ? h : 0, quarters == 1 ? 0 : w);
		g.rotate(Math.PI / 2 * quarters);
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return b;
	}

	/** The image drawn at the given opacity (0..1; values outside are clamped). */
	public static BufferedImage applyOpacity(Image image, double opacity) {
		BufferedImage b = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = b.createGraphics();
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) Math.max(0, Math.min(1, opacity))));
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return b;
	}

	/** A copy of the image with a red cross of the given size at (x, y). */
	public static BufferedImage drawMarker(BufferedImage image, int x, int y, int size) {
		BufferedImage b = cloneImage(image);
		Graphics2D g = b.createGraphics();
		g.setColor(Color.RED);
		g.drawLine(x - size, y, x + size, y);
		g.drawLine(x, y - size, x, y + size);
		g.drawOval(x - size, y - size, size * 2, size * 2);
		g.dispose();
		return b;
	}

	/** The colours of the image, the most frequent first. */
	public static Color[] getColors(BufferedImage image) {
		if (image == null) {
			return new Color[0];
		}
		Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				counts.merge(image.getRGB(x, y) & 0xffffff, 1, Integer::sum);
			}
		}
		List<Map.Entry<Integer, Integer>> list = new ArrayList<Map.Entry<Integer, Integer>>(counts.entrySet());
		list.sort((a, b) -> b.getValue() - a.getValue());
		Color[] colors = new Color[list.size()];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = new Color(list.get(i).getKey());
		}
		return colors;
	}

	public static void writeImage(BufferedImage image, File file) throws IOException {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		String format = dot < 0 ? "png" : name.substring(dot + 1).toLowerCase();
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		if (!ImageIO.write(image, format, file)) {
			ImageIO.write(image, "png", file);
		}
	}
}
