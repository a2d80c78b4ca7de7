/*
 * Enables the delete button while a table row is selected and disables it when none is.
 */
package talberen.panels.ios;

import com.experitest.device.ScriptPlayer;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ProfileSelectionListener implements ListSelectionListener {

    final ProfileImportDialog dialog;

    ProfileSelectionListener(ProfileImportDialog dlg) {
        dialog = dlg;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        int selectedRow = dialog.profileTable.getSelectedRow();
        // When ScriptPlayer reports selection as disabled, the button's state is left unchanged.
        if (ScriptPlayer.isSelectionEnabled()) {
            dialog.deleteButton.setEnabled(selectedRow >= 0);
        }
    }
}
