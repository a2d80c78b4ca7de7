// Stand-in for the maker's utils library: settings of the script player.
package com.experitest.utils;

public class ScriptPlayer {

	private ScriptPlayer() {
	}

	/** Whether rows can be picked while scripts play: on unless "flags.playerSelection" is false. */
	public static boolean isSelectionEnabled() {
		return !"false".equalsIgnoreCase(System.getProperty("flags.playerSelection"));
	}
}
