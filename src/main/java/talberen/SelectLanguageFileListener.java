/*
 * Logs the click as "selectLangSubstFile" and then hands the work to the project properties
 * dialog's browseProjectPath method.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectLanguageFileListener implements ActionListener {

    final ProjectPropertiesDialog owner;

    SelectLanguageFileListener( ProjectPropertiesDialog projectPropertiesDialog ) {
        this.owner = projectPropertiesDialog;
    }

    public void actionPerformed( ActionEvent e ) {
        TalbeRenAction.logAction("selectLangSubstFile", this);

        owner.browseProjectPath();
    }
    
}
