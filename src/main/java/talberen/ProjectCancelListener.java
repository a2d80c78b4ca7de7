/*
 * Handles the project properties dialog's cancel button. It logs the click and disposes the
 * dialog, leaving its confirmed flag and selected file unchanged.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectCancelListener implements ActionListener {

    final ProjectPropertiesDialog owner;

    ProjectCancelListener( ProjectPropertiesDialog projectPropertiesDialog ) {
        this.owner = projectPropertiesDialog;
    }

    public void actionPerformed( ActionEvent e ) {
        TalbeRenAction.logAction("cancelButton", this);

        owner.dispose();
    }
}
