/*
 * Opens a fixed local web address in the browser when the web portal button is clicked. Any
 * exception from the launcher goes to ErrorReporter and is also logged through the license
 * dialog's logger.
 */
package talberen;

import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.browser.BrowserLauncher;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WebPortalListener implements ActionListener {
	
    WebPortalListener(LicenseInfoDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("openWebPortal", this);
        try {
            BrowserLauncher.openURL("http:////127.0.0.1:1947");
        }
        catch(Exception exception) {
            ErrorReporter.getInstance().report(exception);
            dialog._log.error("Can not open Licenae Web Portal", exception);
        }
    }

    final LicenseInfoDialog dialog;

}
