/*
 * Action that opens the signing configuration dialog for the window the owner frame resolves from
 * the triggering event.
 */
package talberen.app.mainwindow;

import talberen.actions.TalbeRenAction;
import talberen.panels.ios.signing.SignConfigDialog;

import java.awt.Window;
import java.awt.event.ActionEvent;

class SignConfigAction extends TalbeRenAction {
    final MainFrame owner;

    SignConfigAction(MainFrame mainFrame, String name, String iconPath) {
        super(name, iconPath);
        owner = mainFrame;
    }

    @Override
    public void performAction(ActionEvent event) {
        // The resolved window is both the dialog's owner and the reference used to center it.
        Window mainWindow = owner.resolveWindow(event);
        SignConfigDialog dialog = new SignConfigDialog(mainWindow);
        dialog.setLocationRelativeTo(mainWindow);
        dialog.setVisible(true);
    }
}
