/*
 * Popup-menu action that reinstruments the selected application. It passes the selected model row,
 * or -1 when none is selected, to the contract.
 */
package talberen.app.appmanager;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;

class ReinstrumentAction extends TalbeRenAction {
    final AppTable table;

    ReinstrumentAction(AppTable table, String title, String iconName) {
        super(title, iconName);
        this.table = table;
    }

    @Override
    public void performAction(ActionEvent e) {
        int selection = table.getSelectedModelRow();
        table.dataModel.reinstrumentApplication(selection);
    }
}
