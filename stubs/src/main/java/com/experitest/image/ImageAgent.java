// Stand-in for the maker's image engine: the toast styles, each with how long it stays shown.
package com.experitest.image;

public enum ImageAgent {
	DEFAULT(2000), NOTIFICATION(4000), TOAST_LENGTH(3000);

	private final long length;

	ImageAgent(long length) {
		this.length = length;
	}

	/** How long the toast stays shown, in milliseconds. */
	public long getLength() {
		return length;
	}
}
