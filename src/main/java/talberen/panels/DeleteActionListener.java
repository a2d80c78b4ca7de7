/*
 * Forwards a button press to the reservations panel, which deletes the selected reservation only
 * if it lies entirely in the future.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteActionListener implements ActionListener {

	final ReservationsPanel panel;
	
	DeleteActionListener(ReservationsPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		panel.deleteSelectedReservation();
	}

}
