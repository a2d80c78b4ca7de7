// Stand-in for the maker's recorder library: the device a recording was made on, with its screen bounds.
package com.experitest.recorder;

import java.awt.Rectangle;

public class RecordDevice {

	private final String name;
	private final Rectangle bounds;

	public RecordDevice(String name, Rectangle bounds) {
		this.name = name;
		this.bounds = bounds;
	}

	public Rectangle getBounds() {
		return bounds;
	}

	@Override
	public String toString() {
		return name;
	}
}
