/*
 * Handles the image edit dialog's OK button. It logs the click, clears the cancelled flag that the
 * dialog starts with set, and disposes the dialog.
 */
package talberen.panels;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkListener implements ActionListener {
    final ImageEditDialog dialog;

    OkListener(ImageEditDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("OkButton", this);
        this.dialog.cancelled = false;
        this.dialog.dispose();
    }
}
