// Stand-in for the maker's recorder library: one recorded action, with its device, time and captured image.
package com.experitest.recorder;

import com.experitest.image.automation.recording.CapturedImage;

public class RecordedEvent {

	private final String action;
	private final String device;
	private final long time;
	/** The screen when the action was done; null when none was captured. */
	public final CapturedImage screenshot;

	public RecordedEvent(String action, String device, long time, CapturedImage screenshot) {
		this.action = action;
		this.device = device;
		this.time = time;
		this.screenshot = screenshot;
	}

	public String getAction() {
		return action;
	}

	public String getDevice() {
		return device;
	}

	/** One line: time, device, action and the name the screenshot was saved under. */
	public String toString(String imageName) {
		return time + "\t" + device + "\t" + action + "\t" + imageName;
	}
}
