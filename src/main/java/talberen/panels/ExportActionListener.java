/*
 * Forwards a button press to the reservations panel's CSV export, which prompts for a file and
 * then writes it.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportActionListener implements ActionListener {

	final ReservationsPanel panel;
	
	ExportActionListener(ReservationsPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		panel.saveCsvFile();
	}

}
