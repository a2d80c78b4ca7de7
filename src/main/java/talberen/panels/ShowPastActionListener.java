/*
 * Forwards checkbox toggles to the panel, which moves the past-reservation cutoff and re-filters
 * the table.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowPastActionListener implements ActionListener {

	final ReservationsPanel panel;
	
	ShowPastActionListener(ReservationsPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		panel.updateFilter();
	}

}
