/*
 * Confirms the reservation. It logs the press, clears the cancelled flag so the result no longer
 * reads as cancelled, and disposes the dialog; the button is only enabled after validateSelection
 * has accepted a window.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReserveActionListener implements ActionListener {
    final DeviceReservationDialog dialog;

    ReserveActionListener(final DeviceReservationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        TalbeRenAction.logAction("cmdReserve", this);
        this.dialog.cancelled = false;
        this.dialog.dispose();
    }
}
