/*
 * On each click, logs it and saves the skip-dialog checkbox state as a user preference: its
 * current selection is stored as the string "true" or "false" under the skip key.
 */
package talberen;

import com.experitest.talberen.model.SettingsKey;
import com.experitest.talberen.model.UserPreferences;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SkipFeatureListener implements ActionListener {
    final ChooseFeaturesDialog owner;

    SkipFeatureListener(ChooseFeaturesDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("skip_feature_choose_dialog", this);
        UserPreferences.getInstance().setValue(SettingsKey.SKIP_FEATURE_CHOOSE_DIALOG, String.valueOf(owner.skipDialogCheckBox.isSelected()));
    }
}
