/*
 * Row filter that shows only reservations whose end time, read from model column 3, falls after
 * the panel's filterDate cutoff.
 */
package talberen.panels;

import javax.swing.RowFilter;

import org.joda.time.DateTime;

class FutureReservationFilter extends RowFilter<Object, Object> {

	
	final ReservationsPanel panel;
	
	FutureReservationFilter(ReservationsPanel panel) {
		super();
		this.panel = panel;
	}
	
	@Override
	public boolean include(
			javax.swing.RowFilter.Entry<? extends Object, ? extends Object> entry) {
		DateTime endTime = (DateTime) entry
				.getValue(3);
		// A cutoff of epoch zero, set when past reservations are shown, lets every row ending
		// after 1970 through.
		boolean isFuture = endTime.isAfter(panel.filterDate);
		return isFuture;
	}

}
