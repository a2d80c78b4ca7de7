/*
 * Handles Cancel by logging the action and disposing the dialog. Unlike OkListener, it copies no
 * check box or global severity into the settings.
 */
package talberen.logconfig;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the dialog without storing the changes
 */
class CancelListener implements ActionListener {
    final LogConfigDialog dialog;

    CancelListener(LogConfigDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionEvent) {
		TalbeRenAction.logAction("cancelButton", this);
        dialog.dispose();
    }
}
