/*
 * On any property change of the end date chooser, recomputes durationMinutes as whole minutes from
 * start to end, then revalidates; changes made by code under adjustingTime are skipped. Example:
 * 9:00 to 11:30 stores 150, and a reversed window stores a negative count.
 */
package talberen;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.joda.time.Minutes;

class ToDateChangeListener implements PropertyChangeListener {
    final DeviceReservationDialog dialog;

    ToDateChangeListener(final DeviceReservationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void propertyChange(final PropertyChangeEvent propertyChangeEvent) {
        try {
            if (!this.dialog.adjustingTime) {
                this.dialog.durationMinutes = Minutes.minutesBetween(this.dialog.getFromDateTime(), this.dialog.getToDateTime()).getMinutes();
            }
        } catch (Exception ignored) {
        }
        this.dialog.validateSelection();
    }
}
