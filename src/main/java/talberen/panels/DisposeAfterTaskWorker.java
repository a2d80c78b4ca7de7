package talberen.panels;

import talberen.ProgressDialog;

import com.experitest.talberen.CloudServerInfo;

import javax.swing.SwingWorker;

/**
 * Loads reservations in the background and closes the progress dialog when done; the connection
 * info argument is not kept.
 */
class DisposeAfterTaskWorker extends SwingWorker<Void, Void> {

    /** Containing parent panel */
    ReservationsPanel panel;

    /** Dialog disposed when the task is done */
    private ProgressDialog dialog;

    /**
     * Creates a new instance of <code>DisposeAfterTaskWorker</code>.
     * 
     * @param panel
     *            Containing parent panel
     * @param connectionInfo
     *            Wraps HTTP connection to controller
     * @param dialog
     *            Where to show task progress
     */
    public DisposeAfterTaskWorker(ReservationsPanel panel, CloudServerInfo connectionInfo, ProgressDialog dialog) {
        this.panel = panel;
        this.dialog = dialog;
    }

    @Override
    protected Void doInBackground() {
        panel.loadReservations();
        return null;
    }

    @Override
    protected void done() {
        // Disposes the dialog even if loading threw, since done runs after any completion.
        dialog.dispose();
        super.done();
    }
}
