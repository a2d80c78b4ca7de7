package com.experitest.talberen.model;

import com.experitest.device.Device;

import java.awt.image.BufferedImage;
import java.io.File;

/**
 * A captured scene: its image, the file it is kept in, and its source: an {@link ImageSource} tag,
 * or the element dump of the device it was captured from.
 */
public class ImageModel {

	/**
	 * Either an ImageSource or the device's element dump, so users of it check its type.
	 */
	private final Object source;
	private final String name;
	private final BufferedImage image;
	private final File file;
	private final Device device;

	/**
	 * @param device the device the image was captured from, or null
	 */
	public ImageModel(String name, BufferedImage image, File file, Object source, Device device) {
		this.name = name;
		this.image = image;
		this.file = file;
		this.source = source;
		this.device = device;
	}

	public String getName() {
		return name;
	}

	public BufferedImage getImage() {
		return image;
	}

	public File getFile() {
		return file;
	}

	public Object getSource() {
		return source;
	}

	public Device getDevice() {
		return device;
	}

	@Override
	public String toString() {
		// The name is what lists or combo boxes holding the model display.
		return name;
	}
}
