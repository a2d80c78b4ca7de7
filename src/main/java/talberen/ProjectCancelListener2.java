package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the dialog without setting confirmed, so callers read it as not accepted.
 */
class ProjectCancelListener2 implements ActionListener {

    final ProjectSwitchDialog dialog;

    ProjectCancelListener2(ProjectSwitchDialog def) {
        dialog = def;
    }

    public void actionPerformed(ActionEvent e) {

        TalbeRenAction.logAction("cancelButton", this);

        dialog.dispose();
    }
}
