/*
 * Records in user preferences that recording starts a new session, then rebuilds the dialog's
 * recording types before updateControls, so the controls reflect the rebuilt list.
 */
package talberen;

import com.experitest.talberen.model.UserPreferences;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewSessionListener implements ActionListener {

    final StartRecordingDialog dialog;

    NewSessionListener(StartRecordingDialog def) {
        dialog = def;
    }

    public void actionPerformed(ActionEvent e) {
    	
    	TalbeRenAction.logAction("startNewSession", this);
    	
    	UserPreferences.getInstance().setValue("recording.new.session", String.valueOf(true));
    	dialog.refreshRecordingTypes(false);
    	dialog.updateControls();
    }
}
