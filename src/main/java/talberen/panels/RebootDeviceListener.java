/*
 * Reboots one device when the listener fires, after the user confirms. A reboot already in
 * progress produces a message and nothing else. Otherwise the reboot is queued, and the method
 * returns without waiting for it.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import com.experitest.device.Device;
import com.experitest.image.deviceactions.actions.RebootAction;

import talberen.MessageDialogs;
import talberen.actions.TalbeRenAction;

/**
 * Action listener that reboots the device. Prompts for confirmation,
 * then sends the reboot action via the action queue.
 */
final class RebootDeviceListener implements ActionListener {

    final Device device;

    RebootDeviceListener(Device device) {
        this.device = device;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Checked before logging or prompting, so a repeated click does not queue a second reboot.
        if (RebootAction.isRebootInProgress(device)) {
            MessageDialogs.showPlainMessage("Device reboot already in progress");
            return;
        }
        TalbeRenAction.logAction("rebootDeviceAction", this);
        int choice = MessageDialogs.showConfirmDialog(
            "Reboot may take up to 5 minutes for some devices. Are you sure you want to proceed?",
            "Reboot Device", JOptionPane.YES_NO_OPTION);

        // Any answer but Yes, including closing the dialog, cancels the reboot.
        if (choice != JOptionPane.YES_OPTION) {
            return;
        }

        RebootAction rebootAction = new RebootAction(device);
        com.experitest.image.deviceactions.ActionQueue.instance.submit(rebootAction);
    }
}
