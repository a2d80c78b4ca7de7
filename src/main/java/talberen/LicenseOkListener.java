/*
 * Handles OK in the license dialog. It disposes the dialog first, then ends the JVM with status 0
 * if the dialog was built with exitOnClose.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LicenseOkListener implements ActionListener {
    final LicenseInfoDialog owner;

    LicenseOkListener(LicenseInfoDialog dialog) {
        super();
        this.owner = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("okButton", this);
        owner.dispose();
        if(owner.exitOnClose)
            System.exit(0);
    }
    
}
