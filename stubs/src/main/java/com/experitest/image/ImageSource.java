// Stand-in for the maker's image engine: a source of screen images that scenes are captured from (a device, the desktop, a window).
package com.experitest.image;

public interface ImageSource {

	/** The name the source is chosen by. */
	String getDeviceName();
}
