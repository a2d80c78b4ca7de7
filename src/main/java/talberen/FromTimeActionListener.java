/*
 * Handles a pick or commit in the start time box. It logs the action, unticks and disables the
 * check box, and moves the end to durationMinutes after the new start under adjustingTime, then
 * revalidates. Errors during the move are ignored so validation still runs.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FromTimeActionListener implements ActionListener {
    final DeviceReservationDialog dialog;

    FromTimeActionListener(final DeviceReservationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        TalbeRenAction.logAction("comStartReservationTime", this);
        try {
            this.dialog.additionalCheckBox.setSelected(false);
            this.dialog.additionalCheckBox.setEnabled(false);
            this.dialog.adjustingTime = true;
            this.dialog.setToTime(this.dialog.getFromDateTime().plusMinutes(this.dialog.durationMinutes));
            this.dialog.adjustingTime = false;
        } catch (Exception ignored) {
        }
        this.dialog.validateSelection();
    }
}
