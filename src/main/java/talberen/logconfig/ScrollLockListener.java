/*
 * Reacts to the scroll-lock checkbox: checking it turns the toolbar's autoScroll off, unchecking
 * turns it back on, and the tooltip text is swapped to match each state.
 */
package talberen.logconfig;

import com.experitest.utils.Messages;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ScrollLockListener implements ItemListener {
	final EventLogToolBar toolBar;

	ScrollLockListener(EventLogToolBar eventLogToolBar) {
		toolBar = eventLogToolBar;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			toolBar.scrollLockBox.setToolTipText(Messages.getString("eventLogToolBar.PauseButton.tooltip1"));
			toolBar.autoScroll = false;
		} else {
			toolBar.scrollLockBox.setToolTipText(Messages.getString("eventLogToolBar.PauseButton.tooltip2"));
			toolBar.autoScroll = true;
		}
	}
}
