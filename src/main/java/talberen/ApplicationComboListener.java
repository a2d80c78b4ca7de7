/*
 * On each application choice, refreshes the dialog's controls and sets the combo tooltip to the
 * chosen item's text. A selected item must exist, since its toString is called.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplicationComboListener implements ActionListener {

    final StartRecordingDialog dialog;

    ApplicationComboListener(StartRecordingDialog def) {
        dialog = def;
    }

    public void actionPerformed(ActionEvent e) {

    	TalbeRenAction.logAction("applicationCombobox", this);
    	
        // Update components
        dialog.updateControls();
        dialog.applicationCombo.setToolTipText(dialog.applicationCombo.getSelectedItem().toString());
    }
}
