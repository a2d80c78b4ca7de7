/*
 * Fetches the device's reservations from the cloud agent on a worker thread and, once done on the
 * event thread, refreshes the panel's table.
 */
package talberen.panels;

import com.experitest.cloudserver.api.CloudServerReservationInfo;
import com.experitest.image.agent.cloud.CloudAgent;

import java.util.ArrayList;

import javax.swing.SwingWorker;

class LoadReservationsTask extends SwingWorker<Void, Void> {

	final ReservationsPanel panel;
	
	LoadReservationsTask(ReservationsPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public Void doInBackground() {
		try {
			CloudAgent cloudAgent = CloudAgent.getInstance();
			// Copied into a new list; if the fetch throws, reservations keeps whatever value it
			// had before.
			panel.reservations = new ArrayList<CloudServerReservationInfo>(
					cloudAgent.getReservations(panel.device));
		} catch (Exception ex) {
			ReservationsPanel.log.debug("Cannot get device reservations from cloud server", ex);
		}
		return null;
	}

	@Override
	public void done() {
		panel.loading.set(false);
		// A null list leaves the table as it is; only the loading flag is reset.
		if (panel.reservations != null) {
			panel.tableModel.fireTableDataChanged();
			panel.onReservationsChanged();
			ReservationsPanel.log.debug("Updating remote reservations model done");
		}
	}
}
