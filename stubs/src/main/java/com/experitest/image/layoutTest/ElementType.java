// Stand-in for the maker's image engine: the relations a layout rule checks between its elements, each taken in order.
package com.experitest.image.layoutTest;

import java.awt.Rectangle;
import java.util.EnumSet;

public enum ElementType {
	LEFT_OF, RIGHT_OF, ABOVE, BELOW, INSIDE, CONTAINS, ALIGNED_LEFT, ALIGNED_TOP, SAME_WIDTH, SAME_HEIGHT;

	/** The icon of the relation, under /talberen/resources/. */
	public String getIconName() {
		return "relations/" + name().toLowerCase();
	}

	boolean holds(Rectangle a, Rectangle b) {
		switch (this) {
		case LEFT_OF:
			return a.x + a.width <= b.x;
		case RIGHT_OF:
			return b.x + b.width <= a.x;
		case ABOVE:
			return a.y + a.height <= b.y;
		case BELOW:
			return b.y + b.height <= a.y;
		case INSIDE:
			return b.contains(a);
		case CONTAINS:
			return a.contains(b);
		case ALIGNED_LEFT:
			return a.x == b.x;
		case ALIGNED_TOP:
			return a.y == b.y;
		case SAME_WIDTH:
			return a.width == b.width;
		default:
			return a.height == b.height;
		}
	}

	/**
	 * The relations that hold between every element and the next one. Empty when fewer than two
	 * elements are identified on the screen.
	 */
	public static EnumSet<ElementType> fromElements(LayoutElement[] elements) {
		EnumSet<ElementType> result = EnumSet.allOf(ElementType.class);
		int pairs = 0;
		for (int i = 0; i + 1 < elements.length; i++) {
			Rectangle a = elements[i] == null ? null : elements[i].getBounds();
			Rectangle b = elements[i + 1] == null ? null : elements[i + 1].getBounds();
			if (a == null || b == null) {
				continue;
			}
			pairs++;
			for (ElementType t : ElementType.values()) {
				if (!t.holds(a, b)) {
					result.remove(t);
				}
			}
		}
		return pairs == 0 ? EnumSet.noneOf(ElementType.class) : result;
	}
}
