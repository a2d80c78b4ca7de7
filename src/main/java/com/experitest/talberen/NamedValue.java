package com.experitest.talberen;

/**
 * A value shown in tables under a display text.
 */
public interface NamedValue {

	/**
	 * Text the table shows in place of the value itself.
	 */
	String getDisplayText();
}
