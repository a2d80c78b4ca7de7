/*
 * Cancel handler for the signing dialog: it logs the click through the shared action logger, then
 * disposes the dialog without storing any profile choice.
 */
package talberen.panels.ios.signing;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {

    final SignConfigDialog signConfigDialog;

    CancelListener(SignConfigDialog profileSelectDialog) {
        signConfigDialog = profileSelectDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("cancelButton", this);
        signConfigDialog.dispose();
    }
}
