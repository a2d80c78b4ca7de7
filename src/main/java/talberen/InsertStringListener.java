/*
 * Handles the seat-license button. It logs the click and calls the license dialog's
 * insertLicenseString, which asks for the license entry and activates it.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsertStringListener implements ActionListener {
    final LicenseInfoDialog owner;

    InsertStringListener(LicenseInfoDialog dialog) {
        super();
        owner = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("insertLicenseStringButton", this);
        owner.insertLicenseString();
    }
}
