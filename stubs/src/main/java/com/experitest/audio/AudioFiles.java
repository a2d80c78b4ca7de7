// Stand-in for the maker's audio library: which files can be played to a device.
package com.experitest.audio;

import java.util.Locale;

public class AudioFiles {

	private static final String[] EXTENSIONS = { "wav", "mp3" };

	private AudioFiles() {
	}

	public static String getFilterDescription() {
		return "Audio (*.wav)/ (*.mp3)";
	}

	public static boolean isAudioFile(String fileName) {
		String name = fileName.toLowerCase(Locale.ROOT);
		for (String ext : EXTENSIONS) {
			if (name.endsWith("." + ext)) {
				return true;
			}
		}
		return false;
	}
}
