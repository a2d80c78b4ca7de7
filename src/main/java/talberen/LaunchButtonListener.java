/*
 * Adds a launch step for an app activity chosen from the Android device in the event recorder's
 * combo. It connects to the device, runs an activity dump shell command, parses every realActivity
 * line into a package and activity name, and drops packages starting with com.sec. The results,
 * deduplicated and sorted by a TreeSet, are offered in a selection dialog, and a launch step is
 * added to the scenario table only if that dialog was not expired and something was chosen.
 */
package talberen;

import com.experitest.device.Device;
import com.experitest.talberen.steps.StepFactory;
import com.experitest.utils.Messages;
import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;
import talberen.scriptbuilder.ScenarioTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class LaunchButtonListener implements ActionListener {
	final EventRecorderDialog dialog;

	LaunchButtonListener(EventRecorderDialog eventrecorderdialog) {
		dialog = eventrecorderdialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("launchButton", this);
		Device d = (Device) dialog.deviceCombo.getSelectedItem();
		// Any other device type, including no selection, ends the click here.
		if (!(d instanceof com.experitest.device.AndroidDevice))
			return;
		com.experitest.device.AndroidDevice android = (com.experitest.device.AndroidDevice) d;
		
		android.connect();
		Set activities = new TreeSet();
		long l = System.currentTimeMillis();
		// The shell command is given a 20000 timeout; the whole output is parsed as one string.
		String temp = android.executeShellCommand("dumpsys activity activities", 20000);
		// Multiline mode makes $ match each line end; the greedy first group takes everything up
		// to the last slash, so realActivity=com.example.app/.MainActivity yields package
		// com.example.app and activity .MainActivity.
		Matcher mat = Pattern.compile("(?m)realActivity=(.*)\\/(.*)$").matcher(temp);
		// Each search resumes at the end of the previous match, so every realActivity line is read
		// once.
		for (int idx=0; mat.find(idx); idx=mat.end()) {
			ComponentName cn  = new ComponentName();
			cn.setPackageName(mat.group(1));
			cn.setActivityName(mat.group(2));
			if (!cn.getPackageName().startsWith("com.sec.")) {
				activities.add(cn);
			}
		}
		
		System.out.println("Get Activity Time: " + (System.currentTimeMillis() - l));

		// This local named dialog shadows the field; from here on dialog means the activity
		// selection dialog.
		ActivitySelectionDialog dialog = new ActivitySelectionDialog(
				ApplicationController.getInstance().getFrame(), new ArrayList<ComponentName>(activities));
		dialog.setTitle(Messages.getString("eventRecording.ActivitySelectDialog.title", new Object[0]));
		dialog.setVisible(true);

		// Only a dialog that did not expire and returned a selection adds a step.
		if (dialog.isExpired() == false) {
			ComponentName cn = dialog.getSelectedItem();
			if (cn != null) {
				ScenarioTableModel.getInstance().addStep(
						StepFactory.getInstance().createLaunchStep(cn.toString(), true));
			}
		}
	}
}
