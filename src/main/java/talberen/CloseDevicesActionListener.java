/*
 * Closes the devices dialog it was built with: each button press logs the action under the name
 * CloseButton and then disposes that dialog.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDevicesActionListener implements ActionListener {
    final DevicesDialog dialog;

    CloseDevicesActionListener(final DevicesDialog devicesDialog) {
        this.dialog = devicesDialog;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        TalbeRenAction.logAction("CloseButton", this);
        this.dialog.dispose();
    }
}
