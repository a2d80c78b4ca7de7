/*
 * Moves the log's vertical scroll bar by the wheel units times the bar's unit increment.
 */
package talberen.logconfig;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JScrollBar;

class ScrollWheelListener implements MouseWheelListener {

	final EventLogScrollPane scrollPane;

	ScrollWheelListener(EventLogScrollPane eventLogScrollPane) {
		scrollPane = eventLogScrollPane;
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent event) {
		event.consume();
		JScrollBar scrollBar = scrollPane.getVerticalScrollBar();
		// With the unit increment of 16 set by EventLogScrollPane, three units move the bar 48
		// pixels; negative units scroll upward.
		int newValue = scrollBar.getValue() + (event.getUnitsToScroll() * scrollBar.getUnitIncrement());
		scrollBar.setValue(newValue);
	}
}
