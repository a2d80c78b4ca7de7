package com.experitest.talberen.model;

/**
 * Where a captured scene image came from.
 */
public enum ImageSource {
	/**
	 * Images loaded from the project's images folder are tagged DEFAULT.
	 */
	DEFAULT, CLIPBOARD
}
