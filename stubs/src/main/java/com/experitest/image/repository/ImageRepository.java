// Stand-in for the maker's image engine: the image repository, the image files of the folder named by the setting talberen.images.dir.
package com.experitest.image.repository;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageRepository {

	private static final ImageRepository instance = new ImageRepository();

	private List<String> files;

	public static ImageRepository getInstance() {
		return instance;
	}

	/** The folder: system property talberen.images.dir, else "images" in the working folder. */
	static File getDirectory() {
		return new File(System.getProperty("talberen.images.dir", new File(System.getProperty("user.dir"), "images").getPath()));
	}

	/** The names of the images, sorted; with extensions when withExtension is set. */
	public synchronized String[] getNames(boolean withExtension) {
		if (files == null) {
			files = new ArrayList<String>();
			String[] list = getDirectory().list((dir, name) -> name.toLowerCase().matches(".*\\.(png|jpg|jpeg|gif|bmp)"));
			if (list != null) {
				Arrays.sort(list);
				files.addAll(Arrays.asList(list));
			}
		}
		String[] names = new String[files.size()];
		for (int i = 0; i < names.length; i++) {
			String n = files.get(i);
			names[i] = withExtension ? n : n.substring(0, n.lastIndexOf('.'));
		}
		return names;
	}

	/** Forgets the images read, so the folder is read again. */
	public synchronized void reset() {
		files = null;
	}
}
