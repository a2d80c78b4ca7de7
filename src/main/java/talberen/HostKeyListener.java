/*
 * On each key release in the host field, re-checks the OK button using the current name; the host
 * text is not itself validated here.
 */
package talberen;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Host text field listener.
 */
class HostKeyListener implements KeyListener {

	final AddWPDeviceDialog dialog;

	HostKeyListener(AddWPDeviceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void keyTyped(KeyEvent e) {

	}

	@Override
	public void keyReleased(KeyEvent e) {
		dialog.updateOkEnabled(dialog.getNameField().getText());

	}

	@Override
	public void keyPressed(KeyEvent e) {

	}
}
