// Stand-in for the maker's recorder library: a captured screen image with its size and source.
package com.experitest.recorder;

import java.awt.image.BufferedImage;

public class ScreenCapture {
	public BufferedImage image;
	public int width;
	public int height;
	/** Where the image came from (the studio's own source tag). */
	public Object source;
}
