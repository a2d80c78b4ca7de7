/*
 * Logs an Apply click and queues a SetLocationTask on the Swing event queue, which sends the
 * dialog's spinner values to its device.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class ApplyButtonListener implements ActionListener {
    final SetLocationDialog dialog;

    ApplyButtonListener(SetLocationDialog dialog) { this.dialog = dialog; }

    public void actionPerformed(ActionEvent ev) {
        TalbeRenAction.logAction("applyButton", this);
        SwingUtilities.invokeLater(new SetLocationTask(this));
    }
}
