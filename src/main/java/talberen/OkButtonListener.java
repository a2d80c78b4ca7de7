package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the agents dialog as confirmed; the agent settings apply as they are changed.
 */
class OkButtonListener implements ActionListener {

    final AgentsConfigDialog dialog;

    OkButtonListener(AgentsConfigDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("okButton", this);
        // Set before dispose, so the flag is already true by the time the dialog's closing is
        // seen.
        dialog.confirmed = true;
        dialog.dispose();
    }
}
