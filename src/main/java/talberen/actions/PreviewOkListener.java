/*
 * Listener for the preview dialog's close button; it logs the click through TalbeRenAction and
 * then disposes the dialog.
 */
package talberen.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreviewOkListener implements ActionListener {

    final PreviewDialog dialog;
    
    PreviewOkListener(PreviewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("okButton", this);
        dialog.dispose();
    }
}
