// Stand-in for the maker's image engine: the image engine's module, registered with the settings.
package com.experitest.image;

public class ImageModule {

	private static final ImageModule instance = new ImageModule();

	public static ImageModule getInstance() {
		return instance;
	}
}
