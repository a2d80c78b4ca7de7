/*
 * Handles Cancel in the reservation dialog: it logs the click, marks the dialog cancelled, then
 * disposes it, so the flag is set when the dialog closes.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeviceReservationCancelListener implements ActionListener {
    final DeviceReservationDialog dialog;

    DeviceReservationCancelListener(final DeviceReservationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        TalbeRenAction.logAction("cmdCancel", this);
        this.dialog.cancelled = true;
        this.dialog.dispose();
    }
}
