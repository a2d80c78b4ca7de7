/*
 * On every click, stores the dynamic checkbox state as the string "true" or "false" under
 * default.recording.dynamic in user preferences.
 */
package talberen;

import com.experitest.talberen.model.UserPreferences;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DynamicCheckboxListener implements ActionListener {

    final StartRecordingDialog dialog;

    DynamicCheckboxListener(StartRecordingDialog def) {
        dialog = def;
    }

    public void actionPerformed(ActionEvent e) {

    	TalbeRenAction.logAction("useDynamicCheckbox", this);
    	
        UserPreferences.getInstance().setValue("default.recording.dynamic", String.valueOf(dialog.dynamicCheckBox.isSelected()));

    }
}
