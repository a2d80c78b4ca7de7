/*
 * On every key release, passes the name field's current text to the owner dialog so its deploy
 * state follows what is typed.
 */
package talberen;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FieldTextKeyListener extends KeyAdapter {
    final AddIosDeviceDialog owner;

    FieldTextKeyListener(AddIosDeviceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        // The key has already been applied to the field on release, so the text read here includes
        // it.
        String name = owner.nameField.getText();
        owner.updateDeployState(name);
    }
}
