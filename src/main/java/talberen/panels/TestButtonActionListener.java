/*
 * Opens a run dialog for the element being edited. The dialog is owned by the main application
 * frame and placed over the element dialog.
 */
package talberen.panels;

import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.TalbeRenAction;

class TestButtonActionListener implements ActionListener
{
    final ElementDialog dialog;

    TestButtonActionListener(ElementDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        TalbeRenAction.logAction("testButton", this);
        // The element object is handed over directly, with true as the second constructor
        // argument.
        RunDialog runDialog = new RunDialog(ApplicationController.getInstance().getFrame(), true, dialog.getElement());
        runDialog.setLocationRelativeTo(dialog);
        runDialog.setVisible(true);
    }
}
