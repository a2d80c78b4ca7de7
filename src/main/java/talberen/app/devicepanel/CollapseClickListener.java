/*
 * Handles clicks by scrolling the owning DeviceInfoPanel's scroll pane left by half its visible
 * width.
 */
package talberen.app.devicepanel;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JViewport;

/**
 * Scrolls the device tab strip back by half its visible width.
 */
class CollapseClickListener extends MouseAdapter {

	final DeviceInfoPanel owner;

	CollapseClickListener(DeviceInfoPanel owner) {
		this.owner = owner;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		JViewport viewport = owner.scrollPane.getViewport();
		Point p = viewport.getViewPosition();
		// Example: at x 300 with a 400-wide extent the view moves to 100, while at x 150 it stops
		// at 0.
		p.x = Math.max(0, p.x - viewport.getExtentSize().width / 2);
		viewport.setViewPosition(p);
	}
}
