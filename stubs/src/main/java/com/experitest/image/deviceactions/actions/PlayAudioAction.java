// Stand-in for the maker's device actions: plays an audio file on the device (kept as the device's "audio" property).
package com.experitest.image.deviceactions.actions;

import com.experitest.device.Device;

import java.io.File;

public class PlayAudioAction extends SystemAction {

	private final String file;

	public PlayAudioAction(Device device, String file) {
		super(device, ActionType.PLAY_AUDIO);
		this.file = file;
	}

	@Override
	protected void apply(Device device) {
		if (!device.canPlayAudio()) {
			throw new IllegalStateException(device.getFullName() + " cannot play audio");
		}
		if (!new File(file).isFile()) {
			throw new IllegalArgumentException("No audio file " + file);
		}
		device.setProperty("audio", file);
	}
}
