// Stand-in for the maker's image engine: the screen mode of a device tab.
package com.experitest.image;

public enum ScreenMode {
	PORTRAIT, LANDSCAPE
}
