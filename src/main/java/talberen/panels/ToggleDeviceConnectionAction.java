package talberen.panels;

import com.experitest.device.Device;
import com.experitest.image.agent.device.AgentDevice;
import com.experitest.image.agent.cloud.registry.AgentDeviceRegistry;
import talberen.actions.TalbeRenAction;
import talberen.reservation.DeviceReservation;

import java.awt.event.ActionEvent;
import java.util.Iterator;

/**
 * <code>ToggleDeviceConnectionAction</code> reserves the agent device of the selected row when connecting.
 * 
 */
class ToggleDeviceConnectionAction extends TalbeRenAction {
    final DevicesTable panel;

    final boolean connect;

    /**
     * Constructor.
     * 
     * @param panel
     *            the DevicesTable panel.
     * @param connect
     *            flag to connect the device to an agent.
     */
    ToggleDeviceConnectionAction(final DevicesTable panel, final String text, final String shortText,
            final boolean connect) {
        super(text, shortText);
        this.panel = panel;
        this.connect = connect;
    }

    /**
     * Reserves the agent device whose id matches the serial number of the selected device.
     */
    @Override
    public void performAction(final ActionEvent ev) {
        int selectdRow = panel.getSelectedRow();
        // Runs only for the connect variant when a row is selected; otherwise the action does
        // nothing.
        if (selectdRow != -1 && connect) { // if connect action and we have selection
            AgentDevice dev = null;
            String serialNumber = ((Device) panel.getValueAt(selectdRow, 0)).getDeviceInfo()
                    .getSerialNumber();
            // Finds the agent device whose id equals the row's serial number. When none matches,
            // dev stays null and null is passed to reserve.
            for (Iterator it = AgentDeviceRegistry.instance.getDevices().iterator(); it.hasNext();) {
                AgentDevice device = (AgentDevice) it.next();
                if (device.getDeviceId().equals(serialNumber)) {
                    dev = device;
                    break;
                }
            }
            DeviceReservation.reserve(dev,false,null,null);
        }
    }
}
