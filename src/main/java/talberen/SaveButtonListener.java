/*
 * Saves the last recording as a .event file in the events folder of the working directory, named
 * by the user. A cancelled prompt does nothing, and a blank name shows an info message and stops.
 * An existing file is overwritten unless the confirm dialog returns 1. Android recordings are
 * written as the recorded script text, while iOS recordings are saved by the shared recorder. If
 * writing throws an IOException, the save button is disabled and a second confirm can add an event
 * step to the scenario.
 */
package talberen;

import com.experitest.image.agent.appiphone.IphoneRecorder;
import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.steps.StepFactory;
import com.experitest.utils.Messages;
import talberen.actions.TalbeRenAction;
import talberen.scriptbuilder.ScenarioTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

class SaveButtonListener implements ActionListener {
	final EventRecorderDialog dialog;

	SaveButtonListener(EventRecorderDialog eventrecorderdialog) {
		dialog = eventrecorderdialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("saveButton", this);
		final String message1 = Messages.getString("eventRecording.InfoDialog.message1", new Object[0]);
		final String title = Messages.getString("eventRecording.InfoDialog.title", new Object[0]);
		String eventName = MessageDialogs.showInputDialog(message1, title);

		// The events folder is created before the name is checked, even when the prompt is
		// cancelled.
		File dir = new File(AppSettings.getInstance().getStore().getWorkingDirectory(), "events");
		dir.mkdirs();
		
		if (eventName != null) {
			// A name of only spaces counts as blank and stops the save after the info message.
			if (eventName.trim().equals("")) {
				MessageDialogs.showInfoMessage(
						Messages.getString("eventRecording.InfoDialog.message2", new Object[0]),
						Messages.getString("eventRecording.InfoDialog.title", new Object[0]));

				return;
			}

			// The trimmed name gets the .event suffix, so a name of " login " becomes login.event.
			File file = new File(dir, eventName.trim() + ".event");

			if (file.exists()) {
				// A confirm result of 1 keeps the existing file and returns; any other result
				// overwrites it.
				if (MessageDialogs.showConfirmDialog(Messages
						.getString("eventRecording.ConfirmDialog.message1", new Object[0]), Messages
						.getString("eventRecording.ConfirmDialog.title1", new Object[0]), 0) == 1) {
					return;
				}
			}
			
			if (!file.getName().toLowerCase().endsWith(".event")) {
				file = new File(file.getParent(), file.getName() + ".event");
			}
			try {

				// isAndroid was set when the recording started, so this picks the format of that
				// recording.
				if (dialog.isAndroid) {
					FileWriter writer = new FileWriter(file);
					writer.write(dialog.recordedScript.toString());
					writer.close();
				} else {
					IphoneRecorder.getInstance().saveRecording(file);
				}
			} catch (IOException e1) {
				e1.printStackTrace();
				dialog.saveButton.setEnabled(false);
				// A confirm result of 0 adds the event step; any other result adds nothing.
				if (MessageDialogs.showConfirmDialog(Messages
						.getString("eventRecording.ConfirmDialog.message2", new Object[0]), Messages
						.getString("eventRecording.ConfirmDialog.title2", new Object[0]), 0) == 0) {
					// Removes the six characters of .event from the file name, so login.event
					// becomes the step text {event:login}.
					ScenarioTableModel.getInstance().addStep(StepFactory.getInstance().createStep(
							"{event:" + file.getName().substring(0, file.getName().length() - 6)
							+ "}"));
				}
			}
		}
	}
}
