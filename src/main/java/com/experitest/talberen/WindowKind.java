package com.experitest.talberen;

/**
 * Kinds of per-device windows kept in the {@link WindowRegistry}.
 */
public enum WindowKind {
	/**
	 * Part of the registry key, after the device serial number.
	 */
	LOG_VIEW
}
