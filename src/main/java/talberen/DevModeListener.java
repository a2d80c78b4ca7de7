/*
 * Logs each action event under the key "devMode", then asks the ChooseFeaturesDialog to toggle its
 * design checkbox through toggleFeature, which takes no license feature.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DevModeListener implements ActionListener {

    final ChooseFeaturesDialog dialog;

    DevModeListener(ChooseFeaturesDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) { TalbeRenAction.logAction("devMode", this);  dialog.toggleFeature(dialog.designCheckBox);
    }

}
