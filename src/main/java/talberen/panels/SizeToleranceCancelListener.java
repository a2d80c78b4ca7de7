package talberen.panels;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel button of the {@link SizeToleranceDialog}: marks it cancelled and closes it.
 */
class SizeToleranceCancelListener implements ActionListener {

    final SizeToleranceDialog dialog;

    SizeToleranceCancelListener(SizeToleranceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("cancelButton", this);
        // The flag is set before dispose(), so code that reads it after the dialog closes sees the
        // cancel.
        dialog.cancelled = true;
        dialog.dispose();
    }
}
