// Stand-in for the maker's image engine: an element identified on the screen, with its bounds.
package com.experitest.image;

import com.experitest.dom.model.DeviceElement;

import java.awt.Rectangle;

public class IdentifiedElement {

	private final DeviceElement element;

	public IdentifiedElement(DeviceElement element) {
		this.element = element;
	}

	/** The bounds from the element's x, y, width and height properties. */
	public Rectangle getBounds() {
		return new Rectangle(number("x"), number("y"), number("width"), number("height"));
	}

	private int number(String property) {
		String v = element.getPropertyValue(property);
		try {
			return v == null ? 0 : (int) Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
