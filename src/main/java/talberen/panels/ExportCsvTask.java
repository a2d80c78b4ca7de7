/*
 * Writes the panel's loaded reservations to a CSV file on a worker thread, then reveals the file
 * in the system file manager. On completion, back on the event thread, it hides the progress frame
 * that the panel passed in.
 */
package talberen.panels;

import com.experitest.cloudserver.api.CloudServerReservationInfo;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingWorker;

import org.apache.commons.io.FileUtils;

class ExportCsvTask extends SwingWorker<Void, Void> {
	final File file;
	final JFrame frame;
	final ReservationsPanel panel;
	
	
	ExportCsvTask(ReservationsPanel panel, File file, JFrame frame) {
		super();
		this.panel = panel;
		this.file = file;
		this.frame = frame;
	}

	@Override
	public Void doInBackground() {
		try {
			StringBuffer stringBuffer = new StringBuffer();
			final String comma = ",";
			// One line per reservation with seven fields in this order: username, start, end,
			// host, first name, last name, email; no header row is written.
			for (CloudServerReservationInfo cloudReservation : panel.reservations) {

				stringBuffer.append(cloudReservation.getOwnerUsername());
				stringBuffer.append(comma);
				stringBuffer.append(cloudReservation.getOwnershipStart());
				stringBuffer.append(comma);
				stringBuffer.append(cloudReservation.getOwnershipEnd());
				stringBuffer.append(comma);
				stringBuffer.append(cloudReservation.getOwnerHost());
				stringBuffer.append(comma);
				stringBuffer.append(cloudReservation.getOwnerFirstName());
				stringBuffer.append(comma);
				stringBuffer.append(cloudReservation.getOwnerLastName());
				stringBuffer.append(comma);
				stringBuffer.append(cloudReservation.getOwnerEmail());
				stringBuffer.append(System.lineSeparator());
			}

			try {
				FileUtils.writeStringToFile(file, stringBuffer.toString());
			} catch (Exception ex) {
				ReservationsPanel.log.warn("Failed to write to path: " + file, ex);
			}
			// Runs whether or not the write succeeded, since the inner catch only logs.
			ReservationsPanel.revealInFileManager(file.getAbsolutePath());
		} catch (Exception ex) {
			ReservationsPanel.log.error("Cannot export reservations to CSV file", ex);
		}
		return null;
	}

	@Override
	public void done() {
		frame.setVisible(false);
	}

}
