/*
 * Toolbar toggle that starts or stops Appium on one device. create builds a start action and a
 * stop action, each with its own icon, label and listener calling RemoteDebugManager, and
 * ToggleButtonBase shows one of them according to isStopped. isStopped asks RemoteDebugManager
 * whether Appium is running on this device. Connect and disconnect callbacks refresh the button
 * only for events whose serial number matches this device.
 */
package talberen.panels.devicetools;

import com.experitest.device.Device;
import com.experitest.device.tools.remote.debug.RemoteDebugManager;

import talberen.app.imaging.IconHelper;

import javax.swing.ImageIcon;

public class AppiumToggleButton extends ToggleButtonBase implements com.experitest.device.tools.remote.debug.DeviceStateListener {

    private final Device device;

    /**
     * Private so that instances come only from create, which supplies both actions.
     */
    private AppiumToggleButton(ToggleAction startAction, ToggleAction stopAction, Device device) {
        super(startAction, stopAction);
        this.device = device;
    }

    public static AppiumToggleButton create(Device device) {
        ImageIcon icon = IconHelper.loadDefaultIcon("/talberen/resources/ico_start_appium");

        StartAppiumListener startListener = new StartAppiumListener(device);
        ToggleAction startAction = new ToggleAction("Starting Appium ...", "Start Appium", icon, startListener);

        icon = IconHelper.loadDefaultIcon("/talberen/resources/ico_stop_appium");

        StopAppiumListener stopListener = new StopAppiumListener(device);
        ToggleAction stopAction = new ToggleAction("Stopping Appium ...", "Stop Appium", icon, stopListener);

        AppiumToggleButton button = new AppiumToggleButton(startAction, stopAction, device);

        return button;
    }

    @Override
    protected boolean isStopped() {
        // Stopped means Appium is not running on this device, so refresh then shows the start
        // action.
        return !RemoteDebugManager.getInstance().isAppiumRunning(device);
    }

    @Override
    public void onDeviceConnected(String serialNumber) {
        // A button without a device has no serial number to compare, so the event is ignored.
        if (device == null)
            return;

        // Events for other devices are ignored; a match re-reads the running state and relabels
        // the button.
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
