/*
 * Closes an AppDialog as accepted when OK is pressed, after logging the press through
 * TalbeRenAction; RunDialog uses it for its OK button.
 */
package talberen.panels;

import talberen.AppDialog;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * OK button handler; sets confirmed and clears cancelled before closing.
 */
class OkButtonListener implements ActionListener {

    final AppDialog dialog;

    OkButtonListener(AppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("okButton", this);
        // Both flags are set before dispose, so code that reads them after the dialog closes sees
        // the outcome.
        dialog.confirmed = true;
        dialog.cancelled = false;
        dialog.dispose();
    }
}
