/*
 * Toggles StudioSession recording on each perform: it starts recording when none is running and
 * otherwise stops it.
 */
package talberen.app.devicepanels;

import com.experitest.image.studio.session.StudioSession;

import talberen.app.view.listener.ViewListener;

class RecordingToggleAction implements ViewListener {
	final DeviceReportsPanel panel;
	RecordingToggleAction(DeviceReportsPanel panel){
		this.panel = panel;
	}
	@Override
	public void perform() {
		if (!StudioSession.getInstance().isRecording()) {
			StudioSession.getInstance().startRecording();
		} else {
			StudioSession.getInstance().stopRecording();
		}

	}
}
