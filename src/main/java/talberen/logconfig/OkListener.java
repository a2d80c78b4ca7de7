/*
 * Handles OK by copying the three field check boxes and the global severity from the dialog into
 * its log settings. It then marks the dialog confirmed and disposes it.
 */
package talberen.logconfig;

import talberen.actions.TalbeRenAction;
import com.experitest.talberen.logging.LogSeverity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Stores the changed configuration and closes the dialog
 */
class OkListener implements ActionListener {
    final LogConfigDialog dialog;

    OkListener(LogConfigDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionEvent) {
		TalbeRenAction.logAction("okButton", this);

        dialog.logConfig.setSeverityEnabled(dialog.severityCheckBox.isSelected());
        dialog.logConfig.setSourceEnabled(dialog.sourceCheckBox.isSelected());	        
        dialog.logConfig.setTimeEnabled(dialog.timeCheckBox.isSelected());	

        // The cast holds because the box's model contains only LogSeverity values.
        dialog.logConfig.setGeneralSeverity((LogSeverity) dialog.severityBox.getSelectedItem());
        // Set before dispose, so it is already true when the dialog goes away.
        dialog.confirmed = true;
        dialog.dispose();
    }
}
