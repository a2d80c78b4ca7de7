package talberen.app.devicepanel;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JViewport;

/**
 * Scrolls the device tab strip on by half its visible width, stopping at its end.
 */
class ExpandClickListener extends MouseAdapter {

	final DeviceInfoPanel owner;

	ExpandClickListener(DeviceInfoPanel owner) {
		this.owner = owner;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		JViewport viewport = owner.scrollPane.getViewport();
		Point p = viewport.getViewPosition();
		// Largest x that still fills the viewport; negative when the strip is narrower than the
		// viewport.
		int end = viewport.getViewSize().width - viewport.getExtentSize().width;
		// The outer max keeps x at 0 when end is negative. View 1000, extent 300, x 600: min(700,
		// 750) gives 700.
		p.x = Math.max(0, Math.min(end, p.x + viewport.getExtentSize().width / 2));
		viewport.setViewPosition(p);
	}
}
