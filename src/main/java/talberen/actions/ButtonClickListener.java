/*
 * Mouse listener that, on each click, gives the button held by an AddDeviceAction the tool-button
 * line color as its background.
 */
package talberen.actions;

import talberen.app.widget.infra.ToolButton;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ButtonClickListener extends MouseAdapter {
	final AddDeviceAction button;
	
	ButtonClickListener(AddDeviceAction b) {
		button = b;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		super.mouseClicked(e);
		
		button.button.setBackground(ToolButton.lineColor);
		// Content-area filling is turned on so the new background color is painted.
		button.button.setContentAreaFilled(true);
	}
}
