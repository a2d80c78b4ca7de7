package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * OK handler for `ImageSelectDialog`. It sets the dialog's confirmed flag to `true` and disposes
 * it. Code reading the flags after the dialog closes then treats the choice as accepted.
 */
class ImageSelectOkListener implements ActionListener {
    final ImageSelectDialog dialog;

    ImageSelectOkListener(ImageSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("okButton", this);
        dialog.cancelled = true;
        dialog.confirmed = true;
        dialog.dispose();
    }
}
