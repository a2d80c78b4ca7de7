/*
 * Handles the objects dialog's close button: it logs the action as "CloseButton" and then disposes
 * the dialog.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ObjectsCloseListener implements ActionListener {

    final ObjectsDialog dialog;

    ObjectsCloseListener(ObjectsDialog objectsDialog) {
        this.dialog = objectsDialog;
    }

    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("CloseButton", this);

        dialog.dispose();
    }
}
