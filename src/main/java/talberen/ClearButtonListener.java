/*
 * Logs a Clear click and queues a ClearLocationTask on the Swing event queue, which removes the
 * mock location from the dialog's device.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class ClearButtonListener implements ActionListener {
    final SetLocationDialog dialog;

    ClearButtonListener(SetLocationDialog dialog) {this.dialog = dialog;}

    public void actionPerformed(ActionEvent ev) {
        TalbeRenAction.logAction("clearButton", this);
        SwingUtilities.invokeLater(new ClearLocationTask(this));
    }
}
