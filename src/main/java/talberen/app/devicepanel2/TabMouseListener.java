/*
 * Tracks which device button the pointer is over by testing each button's bounds on every move or
 * drag, and updates the panel's hover button and tooltip. Press, release and click are sent as
 * region events for the hovered button, and press and release also set the panel's pressed flag.
 * Repaints are posted to the event thread only when the hover changes or a region event is sent.
 */
package talberen.app.devicepanel2;

import com.experitest.image.agent.DeviceButton;
import com.experitest.talberen.events.region.RegionMouseEvent;
import com.experitest.utils.Messages;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Responsible of processing the mouse events captured by the panel associated
 * to a single tab.
 */
class TabMouseListener extends MouseAdapter {
	final DeviceSkinPanel tab;

	TabMouseListener(DeviceSkinPanel tab) {
		this.tab = tab;
	}

	private void scheduleRepaint() {
		SwingUtilities.invokeLater(new RepaintTabTask(this));
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		for (DeviceButton v : DeviceButton.values()) {
			Rectangle rect = tab.getButtonBounds(v);
			if (rect != null && rect.contains(e.getPoint())) {
				// Repaint only when the hovered button changes, not on every move within the same
				// button.
				if (tab.hoverButton != v) {
					scheduleRepaint();
				}
				tab.hoverButton = v;
				tab.setToolTipText(Messages.getString(v.getMessageKey()));
				return;
			}
		}

		if (tab.hoverButton != null) {
			scheduleRepaint();
		}

		tab.hoverButton = null;
		tab.setToolTipText(null);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		notifyClick(e);
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		mouseMoved(e);
	}

	@Override
	public void mousePressed(MouseEvent e) {
		notifyClick(e);
		tab.pressed = true;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		notifyClick(e);
		tab.pressed = false;
	}

	private void notifyClick(MouseEvent e) {
		if (tab.hoverButton != null) {
			RegionMouseEvent ev = new RegionMouseEvent(e, tab.hoverButton);
			tab.deviceView.handleRegionEvent(ev);
			scheduleRepaint();
		}
	}
}
