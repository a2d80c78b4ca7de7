/*
 * Popup menu for the add-device action. Whenever it is hidden, it clears the owner's button
 * background and content fill, so owner.button must be bound by then.
 */
package talberen.actions;

import javax.swing.JPopupMenu;

class DevicePopupMenu extends JPopupMenu {
	
	final AddDeviceAction owner;

	DevicePopupMenu(AddDeviceAction AddDeviceAction) {
		super();
		this.owner = AddDeviceAction;
	}

	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		if (!b) {
			owner.button.setBackground(null);
			owner.button.setContentAreaFilled(false);
		}
	}
}
