// Stand-in for the maker's element model: marks or unmarks whole element trees.
package com.experitest.dom.model;

public class ElementMarking {

	private ElementMarking() {
	}

	/** Sets the mark of the element and of every element under it. */
	public static void markTree(DeviceElement root, boolean marked) {
		if (root == null) {
			return;
		}
		root.setMarked(marked);
		for (DeviceElement child : root.getChildren()) {
			markTree(child, marked);
		}
	}
}
