/*
 * Rescales a placeholder icon to 90% of the device view panel's height on each resize and sets the
 * label's preferred size to match, keeping the icon's aspect ratio.
 */
package talberen.app.devicepanel;

import talberen.app.imaging.IconHelper;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

class IconResizeListener extends ComponentAdapter {
	final ImageIcon icon;
	final JLabel label;
	final PlaceholderScreenView view;

	IconResizeListener(PlaceholderScreenView view, ImageIcon icon, JLabel imageLabel) {
		this.view = view;
		this.icon = icon;
		this.label = imageLabel;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		double multiplier = 0.9;
		double newWidth;
		double newHeight;
		Dimension iconDimension = new Dimension(this.icon.getIconWidth(), this.icon.getIconHeight());
		// The size comes from the DeviceViewPanel singleton rather than from the event, so this
		// method also works when called with a null event.
		Dimension panelSize = DeviceViewPanel.getInstance().getSize();

		// Landscape icon, e.g. 200 by 100 with a panel height of 500: height 450, ratio 2, width
		// 900.
		if (iconDimension.getWidth() > iconDimension.getHeight()) {
			double deviceRatio = iconDimension.getWidth() / iconDimension.getHeight();

			newHeight = multiplier * panelSize.getHeight();
			newWidth = newHeight * deviceRatio;
			label.setIcon(IconHelper.resizeIcon(this.icon, (int) newWidth, (int) newHeight));
			label.setPreferredSize(new Dimension((int) newWidth, (int) newHeight));

		} else {
			// Portrait or square icon, e.g. 100 by 200 with a panel height of 500: height 450,
			// ratio 2, width 225.
			double deviceRatio = iconDimension.getHeight() / iconDimension.getWidth();
			newHeight = multiplier * panelSize.getHeight();
			newWidth = newHeight / deviceRatio;
			// Only this branch skips non-positive sizes, such as a panel height of 0 before
			// layout.
			if (newHeight > 0 && newWidth > 0) {
				label.setIcon(IconHelper.resizeIcon(this.icon, (int) newWidth, (int) newHeight));
				label.setPreferredSize(new Dimension((int) newWidth, (int) newHeight));
			}
		}
		label.repaint();
		label.revalidate();
	}
}
