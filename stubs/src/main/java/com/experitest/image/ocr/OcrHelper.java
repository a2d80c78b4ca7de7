// Stand-in for the maker's image engine: text recognition, handed to the tesseract command (Debian package tesseract-ocr) on a temporary PNG.
package com.experitest.image.ocr;

import com.experitest.image.ImageUtils;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OcrHelper {

	private static final OcrHelper instance = new OcrHelper();

	public static OcrHelper getInstance() {
		return instance;
	}

	/**
	 * The text in the area of the image.
	 *
	 * @param scale      enlargement of the area before recognition; 0 or less picks one from its height
	 * @param grayscale  recognize a grey copy
	 * @param invert     recognize a copy with the colours inverted (light text on a dark ground)
	 * @param trainPath  folder of the trained language data (tesseract's --tessdata-dir), or null
	 * @param colorText  the colour of the text as hex RGB ("FF0000"): only pixels near it are kept; null keeps all
	 * @param colorValue how far (0..255 per channel) a pixel may be from colorText; 0 or less means 60
	 * @param expected   text expected in the area: recognition is limited to its characters; null for none
	 * @param language   the project's two-letter language code, or a tesseract language ("eng" when null or empty)
	 * @throws UncheckedIOException when tesseract cannot be run or fails
	 */
	public String recognize(BufferedImage image, Rectangle area, int scale, boolean grayscale, boolean invert,
			String trainPath, String colorText, int colorValue, String expected, String language) {
		try {
			return run(image, area, scale, grayscale, invert, trainPath, colorText, colorValue, expected, language);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private String run(BufferedImage image, Rectangle area, int scale, boolean grayscale, boolean invert,
			String trainPath, String colorText, int colorValue, String expected, String language) throws IOException {
		Rectangle r = area == null ? new Rectangle(0, 0, image.getWidth(), image.getHeight())
				: area.intersection(new Rectangle(0, 0, image.getWidth(), image.getHeight()));
		if (r.isEmpty()) {
			return "";
		}
		BufferedImage work = ImageUtils.crop(image, r);
		if (colorText != null && !colorText.isEmpty()) {
			work = keepColor(work, Integer.parseInt(colorText.replace("#", ""), 16), colorValue <= 0 ? 60 : colorValue);
		}
		if (grayscale || invert) {
			work = filter(work, grayscale, invert);
		}
		double factor = scale > 0 ? scale : work.getHeight() < 40 ? 3 : 1;
		if (factor != 1) {
			work = ImageUtils.scaleImage(work, factor);
		}
		File png = File.createTempFile("ocr", ".png");
		try {
			ImageUtils.writeImage(work, png);
			List<String> cmd = new ArrayList<String>();
			cmd.add("tesseract");
			cmd.add(png.getAbsolutePath());
			cmd.add("stdout");
			cmd.add("-l");
			cmd.add(language == null || language.isEmpty() ? "eng" : language.length() == 2 ? new java.util.Locale(language).getISO3Language() : language);
			if (trainPath != null && !trainPath.isEmpty()) {
				cmd.add("--tessdata-dir");
				cmd.add(trainPath);
			}
			cmd.add("--psm");
			cmd.add("6");
			if (expected != null && !expected.trim().isEmpty()) {
				StringBuilder chars = new StringBuilder();
				for (char c : new LinkedHashSet<Character>(chars(expected))) {
					chars.append(c);
				}
				cmd.add("-c");
				cmd.add("tessedit_char_whitelist=" + chars);
			}
			Process p;
			try {
				p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
			} catch (IOException e) {
				throw new IOException("The tesseract command is not available (install tesseract-ocr)", e);
			}
			String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			try {
				if (!p.waitFor(60, TimeUnit.SECONDS)) {
					p.destroyForcibly();
					throw new IOException("tesseract did not finish in 60 seconds");
				}
			} catch (InterruptedException e) {
				p.destroyForcibly();
				Thread.currentThread().interrupt();
				throw new IOException("Interrupted while waiting for tesseract", e);
			}
			if (p.exitValue() != 0) {
				throw new IOException("tesseract failed with exit code " + p.exitValue());
			}
			return text.trim();
		} finally {
			png.delete();
		}
	}

	private static List<Character> chars(String s) {
		List<Character> l = new ArrayList<Character>();
		for (char c : s.toCharArray()) {
			l.add(c);
		}
		return l;
	}

	private static BufferedImage keepColor(BufferedImage image, int rgb, int tolerance) {
		BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
		Color c = new Color(rgb);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				Color p = new Color(image.getRGB(x, y));
				boolean near = Math.abs(p.getRed() - c.getRed()) <= tolerance && Math.abs(p.getGreen() - c.getGreen()) <= tolerance
						&& Math.abs(p.getBlue() - c.getBlue()) <= tolerance;
				out.setRGB(x, y, near ? 0x000000 : 0xffffff);
			}
		}
		return out;
	}

	private static BufferedImage filter(BufferedImage image, boolean grayscale, boolean invert) {
		BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				int p = image.getRGB(x, y);
				int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
				if (grayscale) {
					r = g = b = (r * 299 + g * 587 + b * 114) / 1000;
				}
				if (invert) {
					r = 255 - r;
					g = 255 - g;
					b = 255 - b;
				}
				out.setRGB(x, y, (r << 16) | (g << 8) | b);
			}
		}
		return out;
	}
}
