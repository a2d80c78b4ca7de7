/*
 * Handles the import-file button in the license dialog. It logs the click and hands off to
 * importLicenseFile, which runs the file chooser and starts activation.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportFileListener implements ActionListener {
	
	 ImportFileListener(LicenseInfoDialog dialog) {
        super();
        owner = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("importLicenseFileButton", this);
        owner.importLicenseFile();
    }

    final LicenseInfoDialog owner;

}
