/*
 * Singleton action that opens the application-actions dialog supplied by the controller, or brings
 * it to the front if it is already showing.
 */
package talberen.actions;

import talberen.app.appmanager.AppActionsDialog;
import talberen.app.controller.ApplicationController;

import com.experitest.utils.Messages;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JTable;

public class ExchangeAction extends TalbeRenAction {
    /*
     * Singleton
     */
    private static ExchangeAction instance = new ExchangeAction();

    public static ExchangeAction getInstance() {
        return instance;
    }

    private ExchangeAction() {
        super(Messages.getString("application.Manager.Action.text", new Object[0]), "Exchange");

        this.putValue(Action.SHORT_DESCRIPTION, getName());
    }

    AppActionsDialog view = null;

    @Override
    public void performAction(ActionEvent event) {
        // A visible dialog is reused; otherwise the controller's current view is fetched again and
        // cast to AppActionsDialog.
        if (view != null && view.isVisible())
            view.toFront();
        else {
            view = (AppActionsDialog) ApplicationController.getInstance().getView();
            view.setModal(modal);
            view.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
            view.setVisible(true);
            // modal is a one-shot request: its value applies to this opening and is then reset to
            // false, so later openings are non-modal unless it is set again.
            modal = false;
        }
    }

    JTable table;

    public JTable getTable() {
        return table;
    }

    public void setTable(JTable table) {
        this.table = table;
    }

    public boolean modal = false;
}
