/*
 * On any property change of the start date chooser, moves the end to start plus durationMinutes
 * under adjustingTime, so the end listeners keep the duration, then revalidates. A parse failure
 * skips the move but still revalidates.
 */
package talberen;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class FromDateChangeListener implements PropertyChangeListener {
    final DeviceReservationDialog dialog;

    FromDateChangeListener(final DeviceReservationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        try {
            this.dialog.adjustingTime = true;
            this.dialog.setToTime(this.dialog.getFromDateTime().plusMinutes(this.dialog.durationMinutes));
            this.dialog.adjustingTime = false;
        } catch (Exception ignored) {
        }
        this.dialog.validateSelection();
    }
}
