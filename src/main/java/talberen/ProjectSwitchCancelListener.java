/*
 * Cancel button of the project switch dialog: it logs the press and disposes the dialog without
 * touching confirmed or selectedFile.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectSwitchCancelListener implements ActionListener {

    final ProjectSwitchDialog dialog;

    ProjectSwitchCancelListener(ProjectSwitchDialog def) {
        dialog = def;
    }

    public void actionPerformed(ActionEvent e) {

        TalbeRenAction.logAction("cancelButton", this);

        dialog.dispose();
    }
}
