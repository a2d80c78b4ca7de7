/*
 * Global key dispatcher that, on each key release anywhere, marks the dialog's host deployable
 * only when its text is USB_LABEL or starts with CLOUD_LABEL in any case, and enables the deploy
 * button to match.
 */
package talberen;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

class HostKeyDispatcher implements KeyEventDispatcher {
    final AddIosDeviceDialog dialog;

    HostKeyDispatcher(AddIosDeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent ev) {
        if (ev.getID() == KeyEvent.KEY_RELEASED) {
            if (!(dialog.hostField.getText().equals(AddIosDeviceDialog.USB_LABEL)
                    || dialog.hostField.getText().toLowerCase().startsWith(AddIosDeviceDialog.CLOUD_LABEL.toLowerCase()))) {
                dialog.hostField.setEditable(true);
                dialog.hostIsDeployable = false;
            } else {
                dialog.hostIsDeployable = true;
            }

            dialog.deployButton.setEnabled(dialog.hostIsDeployable);
        }
        // Returning false lets every key event reach its normal target.
        return false;
    }
}
