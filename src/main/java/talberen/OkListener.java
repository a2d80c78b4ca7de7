/*
 * Logs the OK click and then hands control to the feature dialog's finishDialog, which does all
 * the closing work.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkListener implements ActionListener {
    final ChooseFeaturesDialog owner;

    OkListener(ChooseFeaturesDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("okButton", this);
        owner.finishDialog();
    }
}
