package com.experitest.talberen.model;

import com.experitest.image.ImageElement;
import com.experitest.image.ItemSource;
import com.experitest.image.ItemSourceIO;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * A zone of the project's repository: a folder in the project's folder holding the zone's
 * elements, kept by the image engine's zone file. The "parent" property names the zone it
 * depends on.
 */
public class Zone extends ItemSource {

	private static final Logger log = Logger.getLogger(Zone.class);

	/**
	 * The zone of the folder, read from its zone file when it has one.
	 */
	public Zone(File directory) {
		// A folder without a zone file gives an empty zone named after the folder.
		this(directory, ItemSource.isItemSource(directory) ? ItemSource.load(directory, null, null) : null);
	}

	private Zone(File directory, ItemSource saved) {
		// A stored non-empty name is kept even if the folder is renamed; otherwise the folder's
		// name is used.
		super(directory, saved != null && saved.getName() != null && !saved.getName().isEmpty() ? saved.getName() : directory.getName(),
				saved != null ? saved.getSourceType() : null, saved != null ? saved.getBounds() : null);
		if (saved != null) {
			// The loaded properties and elements are copied in, and the loaded ItemSource itself
			// is not kept.
			getProperties().putAll(saved.getProperties());
			for (ImageElement element : saved.getElements())
				getElements().add(element);
		}
	}

	public String[] getElementNames() {
		List<String> names = getItems();
		return names.toArray(new String[0]);
	}

	public boolean dependsOn(Zone zone) {
		// False for a null zone or when "parent" is unset. The parent is matched by name.
		return zone != null && zone.getName().equals(getProperties().getProperty("parent"));
	}

	/**
	 * Where the given area of the image lies within this zone.
	 */
	public Point mapToZone(BufferedImage image, Rectangle area) {
		Rectangle bounds = getBounds();
		if (bounds == null)
			return new Point(area.x, area.y);
		// The area's position relative to the zone's bounds: with bounds at (100,50), an area at
		// (130,70) gives (30,20). Without bounds, the area's own position is returned.
		return new Point(area.x - bounds.x, area.y - bounds.y);
	}

	/**
	 * Writes the elements' images with their settings, and the zone file.
	 */
	public void save() {
		try {
			// Errors are logged, not thrown, so callers cannot tell whether the save worked.
			ItemSourceIO.save(this);
		} catch (Exception e) {
			log.error("Cannot save the zone in " + getDirectory().getAbsolutePath(), e);
		}
	}
}
