// Stand-in for the maker's image engine: one reference image of an element, cut from a scene and kept in a PNG file.
package com.experitest.image;

import com.experitest.image.kind.ImageKinds;
import com.experitest.image.scanners.ExactScanner;
import com.experitest.image.scanners.FileScanner;
import com.experitest.image.settings.ImageSettings;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;

public class ImageReference extends ImageItem {

	private File file;
	private BufferedImage image;
	private String imageName;
	private String deviceName;
	private int x = -1;
	private int y = -1;
	private int width;
	private int height;
	private ImageScanner scanType = ExactScanner.getInstance();
	private int sensitivity = ExactScanner.getInstance().getDefaultSensitivity();
	private String kind = ImageKinds.get();
	private int min = 100;
	private int max = 100;
	private int sizeTolerance = 10;
	private ImageElement parent;
	/** The main colour (RGB) the colour data holds; null until it is built. */
	private Integer mainColor;
	/** Black pixels of the mask are left out of the search; null searches every pixel. */
	private BufferedImage mask;
	private BufferedImage thumbnail;

	public ImageReference() {
	}

	public ImageReference(File file) {
		this.file = file;
	}

	@Override
	public String getName() {
		if (file != null) {
			String n = file.getName();
			return n.lastIndexOf('.') > 0 ? n.substring(0, n.lastIndexOf('.')) : n;
		}
		return parent == null ? null : parent.getName();
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	/** The image, read from the file the first time it is asked for. */
	@Override
	public BufferedImage getImage() {
		if (image == null && file != null && file.isFile()) {
			try {
				setImage(ImageIO.read(file));
			} catch (IOException e) {
				return null;
			}
		}
		return image;
	}

	public void setImage(BufferedImage image) {
		this.image = image;
		this.thumbnail = null;
		if (image != null) {
			width = image.getWidth();
			height = image.getHeight();
		}
	}

	/** Sets the mask of the image (black pixels are not searched); null searches every pixel. */
	public void setMask(BufferedImage mask) {
		this.mask = mask;
	}

	/** Sets the small image shown for this reference; null makes a new one from the image. */
	public void setThumbnail(BufferedImage thumbnail) {
		this.thumbnail = thumbnail;
	}

	@Override
	public javax.swing.ImageIcon getIcon() {
		if (thumbnail == null && getImage() != null) {
			double f = Math.min(1.0, 64.0 / Math.max(1, image.getHeight()));
			thumbnail = f < 1.0 ? ImageUtils.scaleImage(image, f) : image;
		}
		return thumbnail == null ? null : new javax.swing.ImageIcon(thumbnail);
	}

	public void setSettings(ImageSettings settings) {
		scanType = settings.getScanner();
		sensitivity = settings.getSensitivity();
	}

	public void setParent(ImageElement parent) {
		this.parent = parent;
	}

	/** The name of the scene image this reference was cut from. */
	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	@Override
	public java.awt.Point getOffset() {
		return x < 0 || y < 0 ? null : new java.awt.Point(x, y);
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		getImage();
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		getImage();
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public ImageScanner getScanType() {
		return scanType;
	}

	public void setScanType(ImageScanner scanType) {
		this.scanType = scanType;
	}

	public int getSensitivity() {
		return sensitivity;
	}

	public void setSensitivity(int sensitivity) {
		this.sensitivity = sensitivity;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public int getSizeTolerance() {
		return sizeTolerance;
	}

	public void setSizeTolerance(int sizeTolerance) {
		this.sizeTolerance = sizeTolerance;
	}

	public String getKind() {
		return kind;
	}

	/** The main colour (RGB): the one set, else the most frequent colour of the image (0 without an image). */
	public int getMainColor() {
		if (mainColor == null) {
			initColorData();
		}
		return mainColor == null ? 0 : mainColor;
	}

	public void setMainColor(int rgb) {
		mainColor = rgb;
	}

	/** Builds the colour data (the main colour) from the image's pixels. */
	public void initColorData() {
		java.awt.Color[] colors = ImageUtils.getColors(getImage());
		mainColor = colors.length == 0 ? null : colors[0].getRGB() & 0xffffff;
	}

	/**
	 * Asks the user whether to leave the current scanner, which drops its data (the colour data);
	 * without a screen the change is taken. True when the change may go on.
	 */
	public boolean confirmScannerChange() {
		boolean ok = java.awt.GraphicsEnvironment.isHeadless()
				|| javax.swing.JOptionPane.showConfirmDialog(null,
						"Changing the search from " + scanType.getName() + " drops the data it keeps for this image. Continue?",
						"Change search", javax.swing.JOptionPane.YES_NO_OPTION) == javax.swing.JOptionPane.YES_OPTION;
		if (ok) {
			mainColor = null;
		}
		return ok;
	}

	/** The scene this reference was cut from: the image of that name in the "scenes" folder beside the image's folder. */
	public BufferedImage getSourceImage() {
		if (file == null || imageName == null || file.getParentFile() == null) {
			return null;
		}
		File scene = new File(new File(file.getAbsoluteFile().getParentFile().getParentFile(), "scenes"), imageName);
		try {
			return scene.isFile() ? ImageIO.read(scene) : null;
		} catch (IOException e) {
			return null;
		}
	}

	/** A reference cut from a scene is cut again from its scene with its current geometry. */
	public void updateForKind() {
		BufferedImage source = getSourceImage();
		if (source != null && x >= 0 && y >= 0 && width > 0 && height > 0
				&& x + width <= source.getWidth() && y + height <= source.getHeight()) {
			setImage(ImageUtils.crop(source, new java.awt.Rectangle(x, y, width, height)));
		}
	}

	/** A reference searched by file is read again from its file. */
	public void refreshScan() {
		if (scanType == FileScanner.getInstance() && file != null) {
			image = null;
			getImage();
		}
	}

	/** The places in the area of the scene where this reference is found with its scanner, best first. */
	public List<FoundItem> scan(BufferedImage scene, java.awt.Rectangle area) {
		BufferedImage target = getImage();
		if (target == null) {
			return new ArrayList<FoundItem>();
		}
		if (scanType instanceof FileScanner) {
			return ((FileScanner) scanType).scan(scene, area, target, sensitivity, min, max, Math.max(1, sizeTolerance));
		}
		return scanType.scan(scene, area, target, sensitivity, mask);
	}

	/**
	 * Writes the image to its file (a new one under the zone's "images" folder when it has none)
	 * and its settings to the ".properties" file beside it.
	 */
	public void save() {
		if (file == null && parent != null && parent.getSource() != null && parent.getSource().getDirectory() != null) {
			File dir = new File(parent.getSource().getDirectory(), "images");
			int i = 0;
			do {
				file = new File(dir, parent.getName() + "_" + (i++) + ".png");
			} while (file.exists());
		}
		if (file == null) {
			return;
		}
		try {
			if (getImage() != null) {
				ImageUtils.writeImage(image, file);
			}
			Properties p = new Properties();
			if (imageName != null) {
				p.setProperty("imageName", imageName);
			}
			if (deviceName != null) {
				p.setProperty("deviceName", deviceName);
			}
			p.setProperty("x", String.valueOf(x));
			p.setProperty("y", String.valueOf(y));
			p.setProperty("scanner", scanType.getName());
			p.setProperty("sensitivity", String.valueOf(sensitivity));
			p.setProperty("kind", kind);
			if (mainColor != null) {
				p.setProperty("mainColor", String.valueOf(mainColor));
			}
			p.setProperty("min", String.valueOf(min));
			p.setProperty("max", String.valueOf(max));
			p.setProperty("sizeTolerance", String.valueOf(sizeTolerance));
			String n = file.getName();
			try (OutputStream out = new FileOutputStream(new File(file.getParentFile(), n.substring(0, n.length() - 4) + ".properties"))) {
				p.store(out, null);
			}
		} catch (IOException e) {
			throw new RuntimeException("Cannot save " + file, e);
		}
	}

	/** Reads the reference saved by save() at this file. */
	static ImageReference load(File file) {
		ImageReference r = new ImageReference(file);
		String n = file.getName();
		File props = new File(file.getParentFile(), n.substring(0, Math.max(0, n.length() - 4)) + ".properties");
		if (props.isFile()) {
			Properties p = new Properties();
			try (java.io.InputStream in = new java.io.FileInputStream(props)) {
				p.load(in);
			} catch (IOException e) {
				return r;
			}
			r.imageName = p.getProperty("imageName");
			r.deviceName = p.getProperty("deviceName");
			r.x = Integer.parseInt(p.getProperty("x", "-1"));
			r.y = Integer.parseInt(p.getProperty("y", "-1"));
			r.scanType = ImageScanner.forName(p.getProperty("scanner"));
			r.sensitivity = Integer.parseInt(p.getProperty("sensitivity", String.valueOf(r.scanType.getDefaultSensitivity())));
			r.kind = p.getProperty("kind", r.kind);
			r.mainColor = p.getProperty("mainColor") == null ? null : Integer.valueOf(p.getProperty("mainColor"));
			r.min = Integer.parseInt(p.getProperty("min", "100"));
			r.max = Integer.parseInt(p.getProperty("max", "100"));
			r.sizeTolerance = Integer.parseInt(p.getProperty("sizeTolerance", "10"));
		}
		return r;
	}

	ImageReference copy() {
		ImageReference r = new ImageReference(file);
		r.image = image;
		r.imageName = imageName;
		r.deviceName = deviceName;
		r.x = x;
		r.y = y;
		r.width = width;
		r.height = height;
		r.scanType = scanType;
		r.sensitivity = sensitivity;
		r.kind = kind;
		r.min = min;
		r.max = max;
		r.sizeTolerance = sizeTolerance;
		r.mainColor = mainColor;
		r.mask = mask;
		return r;
	}
}
