/*
 * Handles a change in the device combo of the properties dialog: it reloads the shown device
 * information, then runs validateName on the current device name.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DevicePropertiesDeviceListener implements ActionListener {
    final DevicePropertiesDialog owner;

    DevicePropertiesDeviceListener(DevicePropertiesDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("deviceListCombo", this);
        owner.refreshDeviceInfo();
        // The name is read after the refresh, so the check sees the newly chosen device.
        owner.validateName(owner.getDeviceName());
    }
}
