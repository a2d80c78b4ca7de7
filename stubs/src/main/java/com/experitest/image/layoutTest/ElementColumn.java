// Stand-in for the maker's image engine: the columns of a layout document's rows. Element rows use the first five; rule rows use all.
package com.experitest.image.layoutTest;

public enum ElementColumn {
	ID("id"), ELEMENT("element"), INDEX("index"), TYPE("type"), VALUE("value"),
	NAME("name"), ELEMENTS("elements"), RELATIONS("relations"), COL_COMMAND_NAME("command"), COL_COMMAND_PARAMS("params");

	/** How many columns element rows show. */
	static final int ELEMENT_COLUMNS = 5;

	private final String title;

	ElementColumn(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
