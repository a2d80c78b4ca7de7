/*
 * Re-evaluates the reservations panel's delete button on every table selection change, so it is
 * enabled only for deletable rows.
 */
package talberen.panels;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener implements ListSelectionListener {

	final ReservationsPanel panel;
	
	SelectionListener(ReservationsPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void valueChanged(ListSelectionEvent e) {
		panel.updateDeleteButton();
	}

}
