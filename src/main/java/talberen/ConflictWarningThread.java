/*
 * Runs on its own thread and looks for conflicting installed applications. When it finds any, it
 * lists their names one per line in a MessageWithCheckboxDialog, unless shouldShow returns false
 * for the same key.
 */
package talberen;

import com.experitest.device.android.ConflictingApp;
import com.experitest.device.android.ConflictingAppDetector;

import talberen.app.controller.ApplicationController;

class ConflictWarningThread extends Thread {
    final TalbeRenApp app;

    ConflictWarningThread(TalbeRenApp app, String threadName) {
        super(threadName);
        this.app = app;
    }

    public void run() {
        ConflictingApp[] apps = ConflictingAppDetector.detect();
        // A null or empty result means there is nothing to report, so no message is built and no
        // dialog is shown.
        if (apps == null || apps.length <= 0) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("You have conflicting software installed on your computer. Please remove (it will not remove the USB drivers):");
        for (ConflictingApp cApp : apps) {
            sb.append("\n");
            sb.append(cApp.getAppName());
        }
        if (MessageWithCheckboxDialog.shouldShow("kies.warning.message")) {
            ApplicationController appController = ApplicationController.getInstance();
            MessageWithCheckboxDialog dlg = new MessageWithCheckboxDialog(appController.getFrame(), true,
                "Need to remove software", sb.toString(), "kies.warning.message");
            dlg.setLocationRelativeTo(appController.getFrame());
            dlg.setVisible(true);
        }
    }
}
