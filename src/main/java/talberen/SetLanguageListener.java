/*
 * Logs the set-language click as "setLangButton" and then hands the rest to the project properties
 * dialog's chooseLanguage method.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetLanguageListener implements ActionListener {

    final ProjectPropertiesDialog owner;

    SetLanguageListener( ProjectPropertiesDialog projectPropertiesDialog ) {
        this.owner = projectPropertiesDialog;
    }

    public void actionPerformed( ActionEvent e ) {
        TalbeRenAction.logAction("setLangButton", this);

        owner.chooseLanguage();
    }
    
}
