/*
 * Deletes one future reservation of the panel's device off the event thread, then refreshes the
 * panel's table. The server identifies the reservation only by panel.device and the reservation's
 * ownership start and end. Failures are logged, and server runtime errors are also shown to the
 * user in a dialog.
 */
package talberen.panels;

import com.experitest.cloudserver.api.CloudServerReservationInfo;
import com.experitest.cloudserver.api.CloudServerRuntimeException;
import com.experitest.image.agent.Controller;
import com.experitest.image.agent.cloud.CloudAgent;
import talberen.MessageDialogs;

import javax.swing.SwingWorker;

/**
 * A worker for deleting a reservation.
 */
class DeleteReservationWorker extends SwingWorker<Void, Void> {

    /**
     * Containing panel, e.g for access its table model
     */
    ReservationsPanel panel;

    /**
     * Identifies the reservation to delete
     */
    CloudServerReservationInfo reservation;

    /**
     * Creates a new instance of <code>DeleteReservationWorker</code>.
     *
     * @param panel Associated ReservationsPanel
     * @param reservation Reservation to delete
     */
    DeleteReservationWorker(ReservationsPanel panel, CloudServerReservationInfo reservation) {
        this.panel = panel;
        this.reservation = reservation;
    }

    @Override
    protected Void doInBackground() {
        try {
            ReservationsPanel.log.debug("Delete future reservation " + this.reservation);
            // The server call receives the device and the reservation's time window, not the
            // reservation object itself.
            CloudAgent.getInstance().deleteReservation(panel.device, reservation.getOwnershipStart(), reservation.getOwnershipEnd());
        } catch (CloudServerRuntimeException e) {
            MessageDialogs md = new MessageDialogs();
            // The exception message is passed through handleLongExceStr with a limit of 120 before
            // it goes into the dialog text.
            String exceStr = Controller.handleLongExceStr(e.getMessage(), 120);
            String msg = "Cannot delete future reservation." + "\n" + exceStr;
            String title = "Delete Reservation";
            md.showInfoMessage(msg, title);
            ReservationsPanel.log.error("Failure. Cannot delete future reservation.", e);
        } catch (Exception e) {
            ReservationsPanel.log.error("Failure. Cannot delete future reservation.", e);
        }

        return null;
    }

    @Override
    public void done() {
        // Runs on the event thread after doInBackground whether or not the delete succeeded, so
        // the table is redrawn and reloaded in both cases.
        try {
            panel.tableModel.fireTableDataChanged();
            panel.refreshReservations();
        } catch (Exception e) {
            ReservationsPanel.log.warn(e);
        }
    }

}
