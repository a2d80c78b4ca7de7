/*
 * Moves the feature dialog to the previous slot: logs the click, decrements the shared slot index,
 * then has the dialog refresh its state.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrevListener implements ActionListener {
    final ChooseFeaturesDialog owner;

    PrevListener(ChooseFeaturesDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("prevButton", this);
        owner.slotIndex--;
        owner.refreshState();
    }
}
