/*
 * On each click, sets the application-wide recording mode to the fixed value "Dynamic Native
 * Recording".
 */
package talberen;

import com.experitest.talberen.model.AppSettings;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InfoButtonListener implements ActionListener {

	final StartRecordingDialog dialog;

	InfoButtonListener(StartRecordingDialog def) {
		dialog = def;
	}

	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("infoButton", this);

		AppSettings.getInstance().setRecordingMode("Dynamic Native Recording");

	}
}
