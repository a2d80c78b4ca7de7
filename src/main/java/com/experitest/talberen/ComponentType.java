package com.experitest.talberen;

/**
 * Kinds of per-device components kept in the {@link ComponentRegistry}.
 */
public enum ComponentType {
	/**
	 * Each constant needs a case in ComponentRegistry.get to make its component.
	 */
	VIDEO
}
