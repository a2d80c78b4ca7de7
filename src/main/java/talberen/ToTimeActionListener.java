/*
 * When the end time box commits a value, logs it and stores the minutes between start and end as
 * the new durationMinutes, so later start changes keep this gap, then revalidates. Updates made by
 * code under adjustingTime are skipped, and parse errors leave the old duration in place.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.joda.time.Minutes;

class ToTimeActionListener implements ActionListener {
    final DeviceReservationDialog dialog;

    ToTimeActionListener(final DeviceReservationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        TalbeRenAction.logAction("comEndReservationTime", this);
        try {
            if (!this.dialog.adjustingTime) {
                this.dialog.durationMinutes = Minutes.minutesBetween(this.dialog.getFromDateTime(), this.dialog.getToDateTime()).getMinutes();
            }
        } catch (Exception ignored) {
        }
        this.dialog.validateSelection();
    }
}
