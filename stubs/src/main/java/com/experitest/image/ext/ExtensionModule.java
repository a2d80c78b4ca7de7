// Stand-in for the maker's image engine: the extensions' module, registered with the settings.
package com.experitest.image.ext;

public class ExtensionModule {

	private static final ExtensionModule instance = new ExtensionModule();

	public static ExtensionModule getInstance() {
		return instance;
	}
}
