package com.experitest.talberen.sound.config;

/**
 * The audio input and output lines chosen for a device; either may be null.
 */
public class AudioLineConfig {

	/**
	 * Final; saveConfig writes both fields, passing a null on as clearLine does.
	 */
	private final String inputLine;
	private final String outputLine;

	public AudioLineConfig(String inputLine, String outputLine) {
		this.inputLine = inputLine;
		this.outputLine = outputLine;
	}

	public String getInputLine() {
		return inputLine;
	}

	public String getOutputLine() {
		return outputLine;
	}
}
