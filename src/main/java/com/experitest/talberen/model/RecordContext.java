package com.experitest.talberen.model;

/**
 * The recording session the script builder records into.
 */
public class RecordContext {

	/** The session in use before any recording starts. */
	public static final RecordContext DEFAULT = new RecordContext("default");

	private final String name;

	public RecordContext(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// The name is all a context shows; two contexts with equal names are still different
		// objects.
		return name;
	}
}
