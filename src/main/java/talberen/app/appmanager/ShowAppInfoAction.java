/*
 * Popup-menu action that opens the selected application's details through the table, the same path
 * a double-click takes.
 */
package talberen.app.appmanager;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;

class ShowAppInfoAction extends TalbeRenAction {
    final AppTable table;

    ShowAppInfoAction(AppTable table, String title, String iconName) {
        super(title, iconName);
        this.table = table;
    }

    @Override
    public void performAction(ActionEvent e) {
        table.openSelected();
    }
}
