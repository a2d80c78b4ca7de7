/*
 * Saves the device log when triggered: it logs the user action and then runs the save-path chooser
 * and the log save for its device.
 */
package talberen.panels;

import com.experitest.device.Device;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LogActionListener implements ActionListener {

    final Device device;

    LogActionListener(Device device) {
        this.device = device;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {

        TalbeRenAction.logAction("logAction", this);
        DeviceActions.saveLogFile(device);
    }
}
