/*
 * Gives a ToolButton hover and press feedback: an enabled button gains the shared hover border
 * when the pointer enters, and a left-button press fills it with the line color until the button
 * is released.
 */
package talberen.app.widget.infra;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class ButtonHoverListener implements MouseListener {
	
	final ToolButton button;
	
	ButtonHoverListener(ToolButton button) {
		this.button = button;
	}

	public void mouseClicked(MouseEvent event) {
		if (button.isEnabled() && event.getButton() != MouseEvent.BUTTON1) {
		}
	}

	public void mouseEntered(MouseEvent e) {
		if (button.isEnabled()) {
			button.setBorderPainted(true);
			button.setBorder(ToolButton.hoverBorder);
		}
	}

	/**
	 * Runs without the enabled check, so a button disabled while hovered still drops its border.
	 */
	public void mouseExited(MouseEvent e) {
		button.setBorder(null);
		button.setBorderPainted(false);
	}

	public void mousePressed(MouseEvent event) {
		if (event.getButton() == MouseEvent.BUTTON1 && button.isEnabled()) {
			button.setBackground(ToolButton.lineColor);
			button.setContentAreaFilled(true);
		}
	}

	public void mouseReleased(MouseEvent event) {
		if (event.getButton() == MouseEvent.BUTTON1 && button.isEnabled()) {
			button.setBackground(null);
			button.setContentAreaFilled(false);
		}
	}
}
