/*
 * Toolbar toggle that starts or stops remote debugging on one device. create pairs a start action
 * and a stop action, each with an icon, label and listener calling RemoteDebugManager, and
 * ToggleButtonBase shows whichever isStopped selects. isStopped asks RemoteDebugManager whether
 * this device is being debugged. Connect and disconnect callbacks refresh the button only when the
 * event's serial number matches this device.
 */
package talberen.panels.devicetools;

import com.experitest.device.Device;
import com.experitest.device.tools.remote.debug.RemoteDebugManager;

import talberen.app.imaging.IconHelper;

import javax.swing.ImageIcon;

public class DebugToggleButton extends ToggleButtonBase implements com.experitest.device.tools.remote.debug.DeviceStateListener {

    private final Device device;

    /**
     * Private so that instances come only from create, which supplies both actions.
     */
    private DebugToggleButton(ToggleAction startAction, ToggleAction stopAction, Device device) {
        super(startAction, stopAction);
        this.device = device;
    }

    public static DebugToggleButton create(Device device) {
        ImageIcon icon = IconHelper.loadDefaultIcon("/talberen/resources/ico_start_debug");

        StartDebugListener startListener = new StartDebugListener(device);
        ToggleAction startAction = new ToggleAction("Starting Debug ...", "Start Debug", icon, startListener);

        icon = IconHelper.loadDefaultIcon("/talberen/resources/ico_stop_debug");

        StopDebugListener stopListener = new StopDebugListener(device);
        ToggleAction stopAction = new ToggleAction("Stopping Debug ...", "Stop Debug", icon, stopListener);

        DebugToggleButton button = new DebugToggleButton(startAction, stopAction, device);

        return button;
    }

    @Override
    protected boolean isStopped() {
        // Stopped means the device is not being debugged, so refresh then shows the start action.
        return !RemoteDebugManager.getInstance().isDebugging(device);
    }

    @Override
    public void onDeviceConnected(String serialNumber) {
        // Without a device there is no serial number to compare, so the event is ignored.
        if (device == null)
            return;

        // Events for other devices are ignored; a match re-reads the debug state and relabels the
        // button.
        if (device.getDeviceInfo().getSerialNumber().equals(serialNumber))
            refresh();
    }

    @Override
    public void onDeviceDisconnected(String serialNumber) {
        if (device == null)
            return;

        if (device.getDeviceInfo().getSerialNumber().equals(serialNumber))
            refresh();
    }
}
