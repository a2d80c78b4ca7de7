// Stand-in for the maker's image engine: the studio session, which records the actions done on devices while recording is on.
package com.experitest.image.studio.session;

import com.experitest.image.automation.recording.Recorder;

public class StudioSession {

	private static final StudioSession instance = new StudioSession();

	public static StudioSession getInstance() {
		return instance;
	}

	public boolean isRecording() {
		return Recorder.getInstance().isRecording();
	}

	public void startRecording() {
		Recorder.getInstance().setRecording(true);
	}

	public void stopRecording() {
		Recorder.getInstance().setRecording(false);
	}
}
