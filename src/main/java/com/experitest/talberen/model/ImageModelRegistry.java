package com.experitest.talberen.model;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;

/**
 * Finds scene images by name: a scene of the session, else a PNG of the project's "images" folder.
 */
public class ImageModelRegistry {

	private static final Logger log = Logger.getLogger(ImageModelRegistry.class);

	private static final ImageModelRegistry instance = new ImageModelRegistry();

	public static ImageModelRegistry getInstance() {
		return instance;
	}

	/**
	 * @return the image of that name, or null
	 */
	public ImageModel getModel(String name) {
		if (name == null)
			return null;
		// A session scene wins over a saved image of the same name.
		ImageModel scene = SceneManager.getInstance().getScene(name);
		if (scene != null)
			return scene;
		Project project = AppSettings.getInstance().getProject();
		if (project == null)
			return null;
		// The suffix is added when missing, so "login" and "login.png" find the same file.
		File file = new File(new File(project.getDirectory(), "images"), name.endsWith(".png") ? name : name + ".png");
		if (!file.isFile())
			return null;
		try {
			BufferedImage image = ImageIO.read(file);
			// ImageIO.read gives null when no reader knows the format. That, like a read error,
			// gives null here.
			return image != null ? new ImageModel(name, image, file, ImageSource.DEFAULT, null) : null;
		} catch (Exception e) {
			log.error("Cannot read " + file.getAbsolutePath(), e);
			return null;
		}
	}
}
