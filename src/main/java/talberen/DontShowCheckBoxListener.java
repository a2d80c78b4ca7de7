/*
 * Saves the "don't show again" choice of a `MessageWithCheckboxDialog` to user preferences
 * whenever the checkbox is clicked. The stored value is the negation of the checkbox: checked
 * stores "false" and unchecked stores "true". `MessageWithCheckboxDialog.shouldShow` then reads
 * "false" as "do not show".
 */
package talberen;

import com.experitest.talberen.model.UserPreferences;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DontShowCheckBoxListener implements ActionListener {
    final MessageWithCheckboxDialog dialog;

    DontShowCheckBoxListener(MessageWithCheckboxDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("dontShowCheckBox", this);
        UserPreferences prefs = UserPreferences.getInstance();
        prefs.setValue(dialog.preferenceKey,Boolean.toString(!dialog.dontShowCheckBox.isSelected()));
    }
}
