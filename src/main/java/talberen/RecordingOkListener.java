/*
 * OK button for StartRecordingDialog: clears cancelled and disposes the dialog, so a caller
 * checking cancelled afterwards proceeds with recording.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordingOkListener implements ActionListener {

    final StartRecordingDialog dialog;

    RecordingOkListener(StartRecordingDialog def) {
        dialog = def;
    }

    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("okButton", this);
        dialog.cancelled = false;
        dialog.dispose();
    }
}
