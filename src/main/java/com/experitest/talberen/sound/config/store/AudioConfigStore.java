package com.experitest.talberen.sound.config.store;

import com.experitest.talberen.model.UserPreferences;
import com.experitest.talberen.sound.config.AudioLineConfig;

import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;

/**
 * The audio lines of this machine, and the lines chosen per device, kept in the settings as
 * "audio.<serial>.input" and "audio.<serial>.output".
 */
public class AudioConfigStore {

	/**
	 * Names of the mixers that can play sound.
	 */
	public static List<String> getOutputLineNames() {
		return getLineNames(SourceDataLine.class);
	}

	/**
	 * Names of the mixers that can record sound.
	 */
	public static List<String> getInputLineNames() {
		return getLineNames(TargetDataLine.class);
	}

	/**
	 * A mixer is listed when it supports any line of this class, with no audio format given.
	 */
	private static List<String> getLineNames(Class<? extends Line> lineClass) {
		List<String> names = new ArrayList<String>();
		// The mixers are asked for again on each call.
		for (Mixer.Info info : AudioSystem.getMixerInfo()) {
			Mixer mixer = AudioSystem.getMixer(info);
			if (mixer.isLineSupported(new Line.Info(lineClass)))
				names.add(info.getName());
		}
		return names;
	}

	public static String getInputLine(String serial) {
		return UserPreferences.getInstance().getValue(key(serial, true));
	}

	public static String getOutputLine(String serial) {
		return UserPreferences.getInstance().getValue(key(serial, false));
	}

	/**
	 * @return the stored lines of the device, or null if none is stored
	 */
	public static AudioLineConfig getConfig(String serial) {
		String input = getInputLine(serial);
		String output = getOutputLine(serial);
		// One stored line is enough for a config; the other field is then null.
		if (input == null && output == null)
			return null;
		return new AudioLineConfig(input, output);
	}

	public static void saveConfig(String serial, AudioLineConfig config) {
		// Both keys are written, so a null line here replaces what was stored before.
		UserPreferences.getInstance().setValue(key(serial, true), config.getInputLine());
		UserPreferences.getInstance().setValue(key(serial, false), config.getOutputLine());
	}

	public static void clearLine(String serial, boolean input) {
		UserPreferences.getInstance().setValue(key(serial, input), null);
	}

	private static String key(String serial, boolean input) {
		// Serial "A1" gives "audio.A1.input"; a null serial gives "audio.null.input".
		return "audio." + serial + (input ? ".input" : ".output");
	}
}
