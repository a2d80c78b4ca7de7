/*
 * Reboots the selected devices of the devices table after a yes/no confirmation for each device.
 * Only devices whose type is available or in use are offered. Each one gets its own dialog, so
 * several selected devices mean several prompts.
 */
package talberen.panels;

import com.experitest.device.Device;
import com.experitest.device.DeviceEventType;
import com.experitest.utils.Messages;
import talberen.MessageDialogs;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * <code>RebootDevicesAction</code> performs the reboot action for a device.
 */
class RebootDevicesAction extends TalbeRenAction {
    final DevicesTable panel;

    /**
     *
     * @param panel
     *            the devices table.
     */
    RebootDevicesAction(final DevicesTable panel, final String text, final String shortText) {
        super(text, shortText);
        this.panel = panel;
    }

    /*
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void performAction(final ActionEvent ev) {
        for (Device device : panel.getSelectedDevices()) {
            if (device != null
                    && (device.getType().equals(DeviceEventType.AVAILABLE) || device.getType().equals(
                            DeviceEventType.IN_USE))) {
                // 0 matches JOptionPane.YES_OPTION, the first option of a YES_NO_OPTION dialog, so
                // any other answer skips the reboot. Both the dialog text and the title append the
                // device name to a localized string.
                if (0 == MessageDialogs.showConfirmDialog(Messages
                        .getString("reboot.Device.Action.confirmDialog.text", new Object[0])
                        + " " + device.getDeviceInfo().getName(), Messages
                        .getString("reboot.Device.Action.text", new Object[0])
                        + " " + device.getDeviceInfo().getName(), JOptionPane.YES_NO_OPTION)) {
                    device.reboot(0);
                }
            }
        }
    }
}
