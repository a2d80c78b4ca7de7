/*
 * OK button of the message-with-checkbox dialog: it logs the press and disposes the dialog, and
 * sets no result flag.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MessageWithCheckboxOkListener implements ActionListener {
    final MessageWithCheckboxDialog dialog;

    MessageWithCheckboxOkListener(MessageWithCheckboxDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("okButton", this);
        dialog.dispose();
    }
}
