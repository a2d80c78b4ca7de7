/*
 * Recomputes the collapse/expand buttons' visibility on every hide, move, resize or show event of
 * the tab row: the buttons are shown when isOverflowing returns false, meaning at least one tab is
 * clipped.
 */
package talberen.app.devicepanel;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

class InfoVisibilityListener implements ComponentListener {

	final DeviceInfoPanel owner;

	InfoVisibilityListener(DeviceInfoPanel owner) {
		this.owner = owner;
	}

	@Override
	public void componentHidden(ComponentEvent e) {
		this.owner.infoButtons.setVisible(!owner.isOverflowing());
	}

	@Override
	public void componentMoved(ComponentEvent e) {
		this.owner.infoButtons.setVisible(!owner.isOverflowing());
	}

	@Override
	public void componentResized(ComponentEvent e) {
		this.owner.infoButtons.setVisible(!owner.isOverflowing());
	}

	@Override
	public void componentShown(ComponentEvent e) {
		this.owner.infoButtons.setVisible(!owner.isOverflowing());
	}

}
