/*
 * OK button of the project switch dialog: it marks the dialog confirmed and stores the editor's
 * text as the chosen file before disposing it.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

class ProjectSwitchOkListener implements ActionListener {

    final ProjectSwitchDialog dialog;

    ProjectSwitchOkListener(ProjectSwitchDialog d) {
        dialog = d;
    }

    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("okButton", this);

        dialog.confirmed = true;
        // The text is taken as typed; whether the file exists or the text is empty is not checked
        // here.
        dialog.selectedFile = new File(dialog.editor.getText());
        
        dialog.dispose();
    }
}
