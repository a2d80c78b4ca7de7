package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reads the licence and agent state again into every row.
 */
class RefreshButtonListener implements ActionListener {

    final AgentsConfigDialog dialog;

    RefreshButtonListener(AgentsConfigDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("refreshButton", this);
        // Only rereads the state; unlike Start and Stop, no agent call comes first.
        dialog.updateState();
    }
}
