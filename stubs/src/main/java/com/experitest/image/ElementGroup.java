// Stand-in for the maker's image engine: a named group of elements.
package com.experitest.image;

import java.util.ArrayList;
import java.util.List;

public class ElementGroup {

	private final String name;
	private final List<ImageElement> objects = new ArrayList<ImageElement>();

	public ElementGroup(String name) {
		this.name = name;
	}

	public List<ImageElement> getObjects() {
		return objects;
	}

	@Override
	public String toString() {
		return name;
	}
}
