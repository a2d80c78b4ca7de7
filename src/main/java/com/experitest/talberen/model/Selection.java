package com.experitest.talberen.model;

import com.experitest.image.ImageElement;

/**
 * The elements selected in the studio.
 */
public class Selection {

	private final ImageElement[] elements;

	public Selection(ImageElement[] elements) {
		// Null counts as nothing selected, so getElement and getIndex need no null check.
		this.elements = elements != null ? elements : new ImageElement[0];
	}

	/**
	 * @return the first selected element, or null when nothing is selected
	 */
	public ImageElement getElement() {
		return elements.length > 0 ? elements[0] : null;
	}

	/**
	 * @return the number of selected elements
	 */
	public int getIndex() {
		// This is the number of selected elements, not a position.
		return elements.length;
	}
}
