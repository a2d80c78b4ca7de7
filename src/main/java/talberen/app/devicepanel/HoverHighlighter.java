/*
 * Mouse listener that paints its target white while the pointer is over it and sets a fixed light
 * grey-blue background when the pointer leaves.
 */
package talberen.app.devicepanel;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

class HoverHighlighter extends MouseAdapter {

	final JComponent target;
	final DeviceViewPanel owner;

	HoverHighlighter(DeviceViewPanel owner, JComponent component) {
		this.owner = owner;
		this.target = component;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		target.setBackground(Color.WHITE);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// The exit color is fixed, not the target's earlier background, so any other initial
		// background is replaced after the first hover.
		target.setBackground(new Color(239, 239, 242));
	}

}
