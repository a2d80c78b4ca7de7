/*
 * Collapses or expands a DeviceInfoPanel's info area on each click, using the area's current
 * visibility as the only state. The toggle icon and the outer border are swapped to match.
 */
package talberen.app.tabs2;

import talberen.app.imaging.Theme;
import talberen.app.devicepanel.DeviceButton;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;

class InfoToggleListener extends MouseAdapter {
	final DeviceButton toggleButton;
	final DeviceInfoPanel owner;

	InfoToggleListener(DeviceInfoPanel owner, DeviceButton toggleButton) {
		this.owner = owner;
		this.toggleButton = toggleButton;
	}

	@Override
	public void mouseClicked(MouseEvent arg) {
		// Collapsing shows the expand icon and removes the border. Expanding restores the collapse
		// icon and the same line border the constructor sets.
		if (owner.infoPanel.isVisible()) {
			owner.infoPanel.setVisible(false);
			toggleButton.setIcon(DeviceInfoPanel.EXPAND_ICON);
			owner.outerPanel.setBorder(BorderFactory.createEmptyBorder());
		} else {
			owner.infoPanel.setVisible(true);
			toggleButton.setIcon(DeviceInfoPanel.COLLAPSE_ICON);
			owner.outerPanel.setBorder(BorderFactory.createLineBorder(Theme.borderColor));
		}

		// Revalidates so the layout recomputes the panel's size after the area is hidden or shown.
		owner.revalidate();
	}
}
