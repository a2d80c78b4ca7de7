/*
 * Cancel button for StartRecordingDialog: sets cancelled and disposes the dialog. Unlike
 * EscapeAction, it leaves confirmed as it was.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordingCancelListener implements ActionListener {

    final StartRecordingDialog dialog;

    RecordingCancelListener(StartRecordingDialog def) {
        dialog = def;
    }

    public void actionPerformed(ActionEvent e) {

        TalbeRenAction.logAction("cancelButton", this);

        dialog.cancelled = true;
        dialog.dispose();
    }
}
