// Stand-in for the maker's image engine: a holder of elements (a zone).
package com.experitest.image;

import java.util.List;

public interface ElementContainer {

	@SuppressWarnings("rawtypes")
	List getElements();

	void setModified(boolean modified);
}
