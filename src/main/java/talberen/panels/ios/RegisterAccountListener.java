/*
 * Opens the developer account wizard at its register step from the dialog's register button.
 */
package talberen.panels.ios;

import talberen.actions.TalbeRenAction;
import talberen.panels.ios.login.DeveloperProfileImportWizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegisterAccountListener implements ActionListener {

    final ProfileImportDialog dialog;

    RegisterAccountListener(ProfileImportDialog dlg) {
        dialog = dlg;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("RegisterDevAccount", this);
        DeveloperProfileImportWizard dlg = new DeveloperProfileImportWizard(false, false);
        dlg.showRegisterStep();
        dlg.showDialog();
        // Reloads the account label afterwards so a newly registered account can appear.
        dialog.refreshProfiles();
    }
}
