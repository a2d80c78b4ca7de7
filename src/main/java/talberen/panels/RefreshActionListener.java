package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refresh button handler; starts a reload of reservations through the progress-dialog worker.
 */
class RefreshActionListener implements ActionListener {

	final ReservationsPanel panel;
	
	RefreshActionListener(ReservationsPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		panel.refreshReservations();
	}

}
