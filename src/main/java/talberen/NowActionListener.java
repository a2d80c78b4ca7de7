/*
 * Resets the start to the current moment and then ticks and enables the check box. It moves the
 * end to start plus durationMinutes under adjustingTime so the end listeners keep the gap, and
 * then revalidates. Setting the start already fires the start date listener once before the end is
 * moved here.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.joda.time.DateTime;

class NowActionListener implements ActionListener {
    final DeviceReservationDialog dialog;

    NowActionListener(final DeviceReservationDialog deviceReservationDialog) {
        this.dialog = deviceReservationDialog;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        TalbeRenAction.logAction("cmdSetCurrentTime", this);
        this.dialog.setFromTime(new DateTime());
        try {
            this.dialog.additionalCheckBox.setEnabled(true);
            this.dialog.additionalCheckBox.setSelected(true);
            this.dialog.adjustingTime = true;
            this.dialog.setToTime(this.dialog.getFromDateTime().plusMinutes(this.dialog.durationMinutes));
            this.dialog.adjustingTime = false;
        } catch (Exception ignored) {
        }
        this.dialog.validateSelection();
    }
}
