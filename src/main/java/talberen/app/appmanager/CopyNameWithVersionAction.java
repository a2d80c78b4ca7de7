/*
 * Popup-menu action that copies the selected application's name together with its version. It
 * passes the selected model row, or -1 when none, with the flag set to true.
 */
package talberen.app.appmanager;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;

class CopyNameWithVersionAction extends TalbeRenAction {
    final AppTable table;

    CopyNameWithVersionAction(AppTable table, String title, String iconName) {
        super(title, iconName);
        this.table = table;
    }

    @Override
    public void performAction(ActionEvent e) {
        int row = table.getSelectedModelRow();
        table.dataModel.copyApplicationName(row, true);
    }
}
