/*
 * Closes the location dialog when its done button fires, after logging the click under the
 * okButton name.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetLocationDoneListener implements ActionListener {
    final SetLocationDialog dialog;

    SetLocationDoneListener(SetLocationDialog dialog) { this.dialog = dialog; }

    public void actionPerformed(ActionEvent ev) {
        TalbeRenAction.logAction("okButton", this);
        dialog.dispose();
    }
}
