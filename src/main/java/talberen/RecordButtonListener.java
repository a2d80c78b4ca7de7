/*
 * Toggles event recording on the device selected in the event recorder dialog. On start it locks
 * play, save and the device combo, records the selected device and platform in the dialog, warns
 * the user, then starts capture: Android connects and collects events on a separate thread, iOS
 * starts the shared recorder and opens the device in recording mode. On stop it stores the Android
 * events as the recorded script or clears the iOS recording flag, then unlocks the controls and
 * restores the record icon.
 */
package talberen;

import com.experitest.device.Device;
import com.experitest.image.agent.appiphone.IphoneRecorder;
import com.experitest.utils.Messages;
import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordButtonListener implements ActionListener {

	final EventRecorderDialog dialog;

	RecordButtonListener(EventRecorderDialog eventrecorderdialog) {
		dialog = eventrecorderdialog;
	}

	@Override
	public synchronized void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("recoredButton", this);
		if (!dialog.running) {
			dialog.playButton.setEnabled(false);
			dialog.saveButton.setEnabled(false);
			dialog.deviceCombo.setEnabled(false);
			// Saved here so play later uses this device even if the combo changes.
			dialog.selectedDevice = (Device) dialog.deviceCombo.getSelectedItem();

			if (dialog.selectedDevice instanceof com.experitest.device.AndroidDevice) {
				dialog.isAndroid = true;
				// The warning is shown before the device is connected or recording begins.
				showNonEventRecordingWarning(dialog.isAndroid);
				com.experitest.device.AndroidDevice d = (com.experitest.device.AndroidDevice) dialog.selectedDevice;
				d.connect();
				// collectEvents runs on its own named thread instead of inside this handler.
				EventCollectorThread t = new EventCollectorThread(this, "start collecting events", d);
				t.start();
			} else if (dialog.selectedDevice instanceof com.experitest.device.IosDevice) {
				dialog.isAndroid = false;
				showNonEventRecordingWarning(dialog.isAndroid);
				IphoneRecorder.getInstance().startRecording();
				com.experitest.device.IosDevice d = (com.experitest.device.IosDevice) dialog.selectedDevice;
				d.setRecording(true);
				d.setPaused(false);
				d.openDevice();
			} else {
				// Reaching this leaves play, save and the combo disabled and running false.
				throw new RuntimeException("Unsupported device");
			}

			dialog.recordButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/StopAction"));
			// Set only after the device-specific start has finished without an exception.
			dialog.running = true;
		} else {
			dialog.running = false;
			// The combo was disabled while recording, so its selection is still the device
			// recording started on.
			Device d = (Device) dialog.deviceCombo.getSelectedItem();
			if (d instanceof com.experitest.device.AndroidDevice) {
				// stopCollecting returns the collected events, which play and save read from
				// recordedScript.
				dialog.recordedScript = ((com.experitest.device.AndroidDevice)d).getEventCollector().stopCollecting();
			} else {
			 	if (d instanceof com.experitest.device.IosDevice) {
			 		((com.experitest.device.IosDevice)d).setRecording(false);
			 	}
			}
			dialog.deviceCombo.setEnabled(true);
			dialog.playButton.setEnabled(true);
			dialog.saveButton.setEnabled(true);
			dialog.recordButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/RecordAction"));
		}
	}

	/**
	 * Shows a warning on non-event recording.
	 * 
	 * @param isAndroid
	 *          true if the recorded device is Android
	 */
	private void showNonEventRecordingWarning(boolean isAndroid) {
		//Check if the warning should be displayed
		if (!MessageWithCheckboxDialog
			.shouldShow("show.non.eventRecording.warning"))
			return;

		// The warning is skipped when shouldShow reports false for the
		// show.non.eventRecording.warning key; that same key is given to the dialog below for its
		// checkbox.
		String warningMessage = null;
		if (isAndroid) {
			warningMessage = Messages.getString("eventRecording.MessageArea.text1", new Object[0]);
		} else {
			warningMessage = Messages.getString("eventRecording.MessageArea.text2", new Object[0]);
		}

		//Create and display dialog
		MessageWithCheckboxDialog warningDlg = new MessageWithCheckboxDialog(
				ApplicationController.getInstance().getFrame(),
      			true, Messages.getString("eventRecording.Dialog.title", new Object[0]), warningMessage,
        		"show.non.eventRecording.warning");
		
		// Centred on the main application frame.
		warningDlg.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
		warningDlg.setVisible(true);
	}
}
