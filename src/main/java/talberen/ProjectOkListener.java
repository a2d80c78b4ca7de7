/*
 * Confirms the project properties dialog. After logging "okButton", it marks the dialog confirmed,
 * builds the selected file from the text in the path field rather than from the combo, and
 * disposes the dialog.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

class ProjectOkListener implements ActionListener {

    final ProjectPropertiesDialog owner;

    ProjectOkListener( ProjectPropertiesDialog projectPropertiesDialog ) {
        this.owner = projectPropertiesDialog;
    }

    public void actionPerformed( ActionEvent e ) {
        TalbeRenAction.logAction("okButton", this);

        owner.confirmed = true;
        owner.selectedFile = new File( owner.projectPathField.getText() );
        owner.dispose();
    }
}
