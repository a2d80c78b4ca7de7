/*
 * Opens the application base directory in the desktop's file manager. An IOException from Desktop
 * is logged through the dialog's logger rather than shown to the user.
 */
package talberen;

import com.experitest.common.AppPaths;

import talberen.actions.TalbeRenAction;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

class OpenLogsListener implements ActionListener {

    OpenLogsListener(LicenseInfoDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("openLogFolder", this);
        try {
            Desktop.getDesktop().open(AppPaths.getBaseDir());
        }
        catch(IOException ioexception) {
            dialog._log.error("Can not open log folder", ioexception);
        }
    }

    final LicenseInfoDialog dialog;
}
