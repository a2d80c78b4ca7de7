// Stand-in for the maker's image engine: an element taking part in a layout rule.
package com.experitest.image.layoutTest;

import com.experitest.image.IdentifiedElement;

import java.awt.Rectangle;

public class LayoutElement {

	private final String name;
	private IdentifiedElement element;

	public LayoutElement(String name) {
		this.name = name;
	}

	public void setElement(IdentifiedElement element) {
		this.element = element;
	}

	/** The element's bounds on the screen, or null while it is not identified. */
	Rectangle getBounds() {
		return element == null ? null : element.getBounds();
	}

	@Override
	public String toString() {
		return name;
	}
}
