/*
 * Applies each typed name to the selected device's entry and re-checks whether OK may be enabled.
 */
package talberen;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class DeviceNameKeyListener implements KeyListener {

	final AddWPDeviceDialog dialog;

	DeviceNameKeyListener(AddWPDeviceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void keyTyped(KeyEvent e) {

	}

	@Override
	public void keyReleased(KeyEvent e) {
		String newName = dialog.getNameField().getText();
		dialog.updateOkEnabled(dialog.getNameField().getText());
		int selectedIndex = dialog.nameCombo.getSelectedIndex();
		if (selectedIndex >= 0) {
			dialog.devices.get(selectedIndex).setMiddle(newName);
			// Rebuilding the model moves the selection to the first entry, so the previous index
			// is restored right after.
			dialog.refreshNameCombo();
			dialog.nameCombo.setSelectedIndex(selectedIndex);
		}
	}

	@Override
	public void keyPressed(KeyEvent e) {

	}
}
