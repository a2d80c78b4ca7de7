/*
 * Closes the profile dialog from its close button, logging the click first.
 */
package talberen.panels.ios;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener implements ActionListener{

    final ProfileImportDialog dialog;

    CloseListener(ProfileImportDialog dlg){
        dialog = dlg;
    }

    @Override
    public void actionPerformed(ActionEvent e){
        TalbeRenAction.logAction("closeButton", this);
        // The cancelled flag is set before disposal so it is already true once the dialog is gone.
        dialog.cancelled = true;
        dialog.dispose();
    }

}
