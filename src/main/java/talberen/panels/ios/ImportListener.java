/*
 * Runs the shared iOS profile import action from the dialog's import button, then redraws the
 * profile table.
 */
package talberen.panels.ios;

import talberen.IosImportProfileAction;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.table.AbstractTableModel;

class ImportListener implements ActionListener {

    final ProfileImportDialog dialog;


    ImportListener(ProfileImportDialog dlg) {
        dialog = dlg;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("ImportButton", this);
        // Called with a null event; the table refresh right after lets newly imported profiles
        // show.
        IosImportProfileAction.getInstance().performAction((ActionEvent) null);
        ((AbstractTableModel) dialog.profileTable.getModel()).fireTableDataChanged();
    }
}
