/*
 * Moves the feature dialog to the next slot: logs the click, increments the shared slot index,
 * then has the dialog refresh its state.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextListener implements ActionListener {
    final ChooseFeaturesDialog owner;

    NextListener(ChooseFeaturesDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("nextButton", this);
        owner.slotIndex++;
        owner.refreshState();
    }
}
