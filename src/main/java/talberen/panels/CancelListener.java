/*
 * Handles the image edit dialog's cancel button. It logs the click, marks the dialog cancelled and
 * disposes it, so code reading the cancelled flag after close sees the cancel.
 */
package talberen.panels;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
    final ImageEditDialog dialog;

    CancelListener(ImageEditDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("cancelButton", this);
        this.dialog.cancelled = true;
        this.dialog.dispose();
    }
}
