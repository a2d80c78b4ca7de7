/*
 * Popup-menu action that passes the selected model row, or -1 when nothing is selected, to the
 * contract to extract the application's language files.
 */
package talberen.app.appmanager;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;

class ExtractLanguageAction extends TalbeRenAction {
    final AppTable table;

    ExtractLanguageAction(AppTable table, String title, String iconName) {
        super(title, iconName);
        this.table = table;
    }

    @Override
    public void performAction(ActionEvent e) {
        int row = table.getSelectedModelRow();
        table.dataModel.extractLanguageFiles(row);
    }
}
