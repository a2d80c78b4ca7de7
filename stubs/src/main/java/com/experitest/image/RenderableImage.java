// Stand-in for the maker's image engine: an object that draws itself as an image.
package com.experitest.image;

import java.awt.Color;
import java.awt.image.BufferedImage;

public interface RenderableImage {

	BufferedImage render(Color background);
}
