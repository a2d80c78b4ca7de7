// Stand-in for the maker's image engine: the key of an element of a layout test: its id and which of the matching elements.
package com.experitest.image.layoutTest;

import java.util.Objects;

public class ElementKey {

	public final String id;
	public final int index;

	public ElementKey(String id, int index) {
		this.id = id;
		this.index = index;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ElementKey && ((ElementKey) o).index == index && Objects.equals(((ElementKey) o).id, id);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, index);
	}

	@Override
	public String toString() {
		return id + "[" + index + "]";
	}
}
