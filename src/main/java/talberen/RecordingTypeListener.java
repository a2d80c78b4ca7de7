/*
 * Reacts to a new recording type in StartRecordingDialog. It skips certain entries by moving to
 * the next item, then refreshes the controls and tooltip. The application label and combo are
 * shown only for the application type. Finally it rebuilds the type list and repacks, since the
 * visible rows may have changed.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordingTypeListener implements ActionListener {

    final StartRecordingDialog dialog;

    RecordingTypeListener(StartRecordingDialog def) {
        dialog = def;
    }

 
    public void actionPerformed(ActionEvent e) {

    	TalbeRenAction.logAction("recordingTypeCombobox", this);
    	
    	 // these entries are skipped by selecting the next item
        String type = dialog.recordingTypeCombo.getSelectedItem().toString();
        if ("Web Recording".equals(type) || "Native Recording".equals(type) || "Image And Text Recording".equals(type)){
            int index = dialog.recordingTypeCombo.getSelectedIndex();
            // Selecting the next item fires this listener again for that item before the rest of
            // this call runs.
            dialog.recordingTypeCombo.setSelectedIndex(index+1);
        }
    	
        // Update components
        dialog.updateControls();
        dialog.recordingTypeCombo.setToolTipText(dialog.recordingTypeCombo.getSelectedItem().toString());
        
        // show the application controls only for the Application type
        if (!dialog.isApplication()){
            dialog.applicationLabel.setVisible(false);
            dialog.applicationCombo.setVisible(false);
        }
        else{
            dialog.applicationLabel.setVisible(true);
            dialog.applicationCombo.setVisible(true);
        }
        
        dialog.refreshRecordingTypes(false);
        // pack resizes the dialog to fit the shown or hidden application row.
        dialog.pack();
    }
}
