/*
 * Replays the last recording made in the event recorder dialog on the device captured when that
 * recording started, using isAndroid to choose the platform path.
 */
package talberen;

import com.experitest.image.agent.appiphone.IphoneRecorder;
import com.experitest.talberen.model.AppSettings;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

class PlayButtonListener implements ActionListener {
	final EventRecorderDialog dlg;

	PlayButtonListener(EventRecorderDialog eventrecorderdialog) {
		dlg = eventrecorderdialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("playButton", this);
		if (dlg.isAndroid) {
			com.experitest.device.AndroidDevice d = (com.experitest.device.AndroidDevice) dlg.selectedDevice;
			d.connect();
			// The device-side directory comes from the tmp.dir setting, defaulting to /sdcard when
			// unset.
			String originalFile = AppSettings.getInstance().getStore().getValue("tmp.dir");
			if (originalFile == null) {
				originalFile = "/sdcard";
			}
			// The script is the text stored when the Android recording stopped.
			d.playEvents(dlg.recordedScript, originalFile);
		} else {
			com.experitest.device.IosDevice d = (com.experitest.device.IosDevice) dlg.selectedDevice;
			try {
				// iOS replay goes through the shared recorder with a null first argument and the
				// device's id.
				IphoneRecorder.getInstance().playRecording(null, d.getDeviceId());
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
}
