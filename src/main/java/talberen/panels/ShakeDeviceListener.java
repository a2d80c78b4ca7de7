package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.experitest.device.Device;
import com.experitest.image.deviceactions.actions.ShakeAction;

import talberen.actions.TalbeRenAction;

/**
 * Action listener that sends the shake action to the device
 * via the action queue.
 */
final class ShakeDeviceListener implements ActionListener {

    final Device device;

    ShakeDeviceListener(Device device) {
        this.device = device;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Reported before the action is queued, so every click is counted even if the shake fails.
        TalbeRenAction.logAction("shakeDeviceAction", this);
        ShakeAction shakeAction = new ShakeAction(device);
        com.experitest.image.deviceactions.ActionQueue.instance.submit(shakeAction);
    }
}
