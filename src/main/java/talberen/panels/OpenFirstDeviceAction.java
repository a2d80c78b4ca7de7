package talberen.panels;

import com.experitest.device.Device;
import com.experitest.device.DeviceEventType;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;

/**
 * <code>OpenFirstDeviceAction</code> runs the log listener action for the first selected device that qualifies.
 */
class OpenFirstDeviceAction extends TalbeRenAction {

    final DevicesTable panel;

    /**
     * Constructs <code>OpenFirstDeviceAction</code> with the given arguments.
     *
     * @param panel
     *            the table.
     */
    OpenFirstDeviceAction(final DevicesTable panel, final String text, final String shortText) {
        super(text, shortText);
        this.panel = panel;
    }

    /**
     * Runs the log listener action of the first selected real device that is available or in use.
     */
    @Override
    public void performAction(final ActionEvent ev) {
        // Stops after the first device that passes the checks, so at most one log listener is
        // started per action.
        for (Device device : panel.getSelectedDevices()) {
            // Emulators and devices the device info marks as unavailable are skipped even when
            // their type is AVAILABLE or IN_USE.
            if (device != null
                    && !device.isEmulator()
                    && (device.getType().equals(DeviceEventType.AVAILABLE) || device.getType().equals(
                            DeviceEventType.IN_USE)) && !device.getDeviceInfo().isUnavailable()) {
                DeviceActions.createLogListener(device).actionPerformed(ev);
                break;
            }
        }
    }
}
