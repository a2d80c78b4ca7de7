package com.experitest.talberen.model;

import com.experitest.device.Device;

import java.awt.image.BufferedImage;
import java.io.File;

/**
 * A captured scene: its image, where it came from, and the file it is kept in.
 */
public class ImageModel {

	public ImageSource source;

	private final String name;
	private final BufferedImage image;
	private final File file;
	private final Device device;

	/**
	 * @param device the device the image was captured from, or null
	 */
	public ImageModel(String name, BufferedImage image, File file, ImageSource source, Device device) {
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

	public Device getDevice() {
		return device;
	}

	@Override
	public String toString() {
		return name;
	}
}
