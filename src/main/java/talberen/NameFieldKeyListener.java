/*
 * Revalidates the device dialog's name field on every key release, so the OK button follows the
 * text as it is typed.
 */
package talberen;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NameFieldKeyListener extends KeyAdapter {
    final DevicePropertiesDialog owner;

    NameFieldKeyListener(DevicePropertiesDialog owner) {
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        String deviceName = owner.nameField.getText();
        owner.validateName(deviceName);
    }
}
