// Stand-in for the maker's image engine: the icons of device platforms.
package com.experitest.image.device.platform;

public class PlatformIcons {

	private static final PlatformIcons instance = new PlatformIcons();

	public static PlatformIcons getInstance() {
		return instance;
	}

	/** The icon resource of the platform, under /talberen/resources/platforms/ (loadIcon adds the extension). */
	public String getIconPath(Platform platform) {
		return "/talberen/resources/platforms/" + platform.name().toLowerCase();
	}
}
