/*
 * Cancel handler for `ImageSelectDialog`. It marks the dialog as cancelled and not confirmed, then
 * disposes it, so code reading those flags after the dialog closes sees no selection was accepted.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImageSelectCancelListener implements ActionListener {
    final ImageSelectDialog dialog;

    ImageSelectCancelListener(ImageSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("cancelButton", this);
        dialog.cancelled = true;
        dialog.confirmed = false;
        dialog.dispose();
    }
}
