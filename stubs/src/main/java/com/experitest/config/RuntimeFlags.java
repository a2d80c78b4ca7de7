// Stand-in for the maker's runtime flags: how the program was started, read from system properties.
package com.experitest.config;

import java.awt.GraphicsEnvironment;

public class RuntimeFlags {

	public static boolean agentMode = Boolean.getBoolean("flags.agentMode");

	public static boolean isEmbedded() {
		return ExperitestFlags.embeddedMode;
	}

	/** True when the program shows windows: not headless, and a display is there. */
	public static boolean isGuiMode() {
		return !ExperitestFlags.headless && !GraphicsEnvironment.isHeadless();
	}
}
