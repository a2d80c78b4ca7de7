/*
 * Shows an indeterminate progress dialog, then looks in AgentDeviceRegistry for the agent device
 * whose id equals the serial number of the table's selected row. If that device is reserved, it is
 * handed to DeviceReservation.releaseWithPrompt. The progress dialog is disposed before the prompt
 * appears and again in the finally block, so it closes on every path, including an exception.
 */
package talberen.panels;

import com.experitest.device.Device;
import com.experitest.image.agent.device.AgentDevice;
import com.experitest.image.agent.cloud.registry.AgentDeviceRegistry;
import com.experitest.utils.Messages;
import talberen.ProgressDialog;
import talberen.actions.TalbeRenAction;
import talberen.reservation.DeviceReservation;

import java.awt.event.ActionEvent;
import java.util.Iterator;

/**
 * <code>ReleaseDeviceAction</code> releases the reserved agent device of the selected row.
 */
class ReleaseDeviceAction extends TalbeRenAction {
    final DevicesTable panel;

    /**
     *
     * @param panel
     *            the devices table.
     */
    ReleaseDeviceAction(final DevicesTable panel, final String text, final String shortText) {
        super(text, shortText);
        this.panel = panel;
    }

    /*
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void performAction(final ActionEvent ev) {
        ProgressDialog progressDialog = null;
        progressDialog = new ProgressDialog(null, false, true);
        progressDialog.setTitle(Messages.getString("remoteDevice.ReleaseDevice.tooltip", new Object[0]));
        progressDialog.setIndeterminate(true);
        progressDialog.setVisible(true);
        try {
            String serialNumber = null;
            int selectedRow = panel.getSelectedRow();
            // With no selected row the serial stays null, and equals(null) is false for any
            // non-null id, so no device matches and nothing is released.
            if (selectedRow != -1) {
                serialNumber = ((Device) panel.getValueAt(selectedRow, 0)).getDeviceInfo()
                        .getSerialNumber();
            }
            for (Iterator it = AgentDeviceRegistry.instance.getDevices().iterator(); it.hasNext();) {
                AgentDevice device = (AgentDevice) it.next();
                if (device.getDeviceId().equals(serialNumber) && device.isReserved()) {
                    // Disposing the dialog hides it, so it is not on screen during the release
                    // prompt. isVisible is then false, so the finally block does not dispose it a
                    // second time.
                    if (progressDialog.isVisible()) {
                        progressDialog.dispose();
                    }
                    DeviceReservation.releaseWithPrompt(device, null);
                    // Only the first reserved match is released.
                    break;
                }
            }
        } finally {
            if (progressDialog.isVisible()) {
                progressDialog.dispose();
            }
        }
    }
}
