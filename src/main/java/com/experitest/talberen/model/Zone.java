package com.experitest.talberen.model;

import com.experitest.image.ElementContainer;
import com.experitest.image.ImageElement;
import com.experitest.image.ItemSource;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * A zone of the project's repository: a folder under the project's "zones" folder holding the
 * zone's elements, and "zone.properties" with its bounds on the screen, source type and the zone
 * it depends on.
 */
public class Zone extends ItemSource implements ElementContainer {

	private static final Logger log = Logger.getLogger(Zone.class);

	private final File directory;
	private final Properties properties = new Properties();
	private final List<ImageElement> elements = new ArrayList<ImageElement>();
	private boolean modified = false;

	public Zone(File directory) {
		this.directory = directory;
		File file = new File(directory, "zone.properties");
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			} catch (Exception e) {
				log.error("Cannot read " + file.getAbsolutePath(), e);
			}
		}
	}

	public String getName() {
		return directory.getName();
	}

	public File getDirectory() {
		return directory;
	}

	@Override
	public List<ImageElement> getElements() {
		return elements;
	}

	public String[] getElementNames() {
		List<String> names = new ArrayList<String>();
		for (ImageElement element : elements)
			names.add(element.getName());
		return names.toArray(new String[0]);
	}

	/**
	 * @return the zone's area on the screen, or null for the whole screen
	 */
	public Rectangle getBounds() {
		String value = properties.getProperty("bounds");
		if (value == null)
			return null;
		String[] parts = value.split(",");
		return new Rectangle(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
				Integer.parseInt(parts[2].trim()), Integer.parseInt(parts[3].trim()));
	}

	public String getSourceType() {
		return properties.getProperty("source.type", "image");
	}

	public boolean dependsOn(Zone zone) {
		return zone != null && zone.getName().equals(properties.getProperty("parent"));
	}

	/**
	 * Where the given area of the image lies within this zone.
	 */
	public Point mapToZone(BufferedImage image, Rectangle area) {
		Rectangle bounds = getBounds();
		if (bounds == null)
			return new Point(area.x, area.y);
		return new Point(area.x - bounds.x, area.y - bounds.y);
	}

	public boolean isModified() {
		return modified;
	}

	@Override
	public void setModified(boolean modified) {
		this.modified = modified;
	}

	/**
	 * Writes zone.properties with the zone's element names.
	 */
	public void save() {
		directory.mkdirs();
		properties.setProperty("elements", String.join(",", getElementNames()));
		File file = new File(directory, "zone.properties");
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(out, null);
			modified = false;
		} catch (Exception e) {
			log.error("Cannot save " + file.getAbsolutePath(), e);
		}
	}

	@Override
	public String toString() {
		return getName();
	}
}
