/*
 * Deletes the provisioning profile selected in the dialog's table after the user confirms, then
 * redraws the table.
 */
package talberen.panels.ios;

import com.experitest.device.ios.profile.ProvisioningProfile;
import com.experitest.device.ios.profile.ProfileManager;
import com.experitest.utils.Messages;

import talberen.MessageDialogs;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.table.AbstractTableModel;

class DeleteListener implements ActionListener {

    final ProfileImportDialog dialog;

    DeleteListener(ProfileImportDialog dlg) {
        dialog = dlg;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("DeleteButton", this);
        int rowIndex = dialog.profileTable.getSelectedRow();
        // With no selected row nothing is deleted and the table is not redrawn.
        if (rowIndex < 0)
            return;

        try {
            // The selected table row is used directly as the profile's index in ProfileManager.
            ProvisioningProfile prof = ProfileManager.getInstance().getProfile(rowIndex);
            // Only a return of 0 from the question dialog, its first option, removes the profile.
            if (0 == MessageDialogs.showQuestionDialog(Messages.getString("profileImport.WarnDialog.message2", new Object[]{prof.getName()}), Messages.getString("profileImport.WarnDialog.title2", new Object[0]), 0)) {
                ProfileManager.getInstance().removeProfile(prof);
            }
        } catch (Exception ex) {
            // Any failure, including the lookup, is shown in an error dialog instead of being
            // thrown.
            new MessageDialogs().showErrorMessage(Messages.getString("profileImport.ErrorDialog.message", new Object[]{ex.getMessage()}), Messages.getString("profileImport.ErrorDialog.title", new Object[0]));
        }
        // Reached after removal, refusal or failure, so the table is redrawn from the manager's
        // current profiles.
        AbstractTableModel tableModel = (AbstractTableModel) dialog.profileTable.getModel();
        tableModel.fireTableDataChanged();
    }
}
