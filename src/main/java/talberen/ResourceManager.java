package talberen;

import com.experitest.device.Device;
import com.experitest.device.config.DeviceConfig;
import com.experitest.device.state.DeviceState;
import com.experitest.utils.ProgressMonitor;

import talberen.app.controller.ApplicationController;
import talberen.app.controller.ControllerSingleton;
import talberen.app.devicepanels.DeviceActionsPanel;
import talberen.app.mainwindow.MainFrame;
import talberen.panels.DeviceActions;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the studio window shares with its panels: the components registered as they are built and
 * the devices open in the studio.
 */
public class ResourceManager {

    /**
     * Copy-on-write lists let panels register and read from any thread without locking, and find
     * iterates over a snapshot.
     */
    private final List<Object> components = new CopyOnWriteArrayList<Object>();
    private final List<Device> openDevices = new CopyOnWriteArrayList<Device>();
    private final Map<Device, DeviceConfig> deviceConfigs = new ConcurrentHashMap<Device, DeviceConfig>();

    public void register(Object component) {
        components.add(component);
    }

    /**
     * The studio window, which the studio type chose at start.
     */
    public MainFrame getStudioType() {
        return ApplicationController.getInstance().getFrame();
    }

    public TalbeRenApp getApp() {
        return TalbeRenApp.getApp();
    }

    /**
     * The live list is returned, not a copy, so a caller that changes it changes what the studio
     * holds.
     */
    public List<Device> getOpenDevices() {
        return openDevices;
    }

    /**
     * The state of an open device as it is now; null for a device not open in the studio.
     */
    public DeviceState getDeviceState(Device device) {
        // A new state object on each call, taken from the connection at that moment; it does not
        // follow later changes.
        return openDevices.contains(device) ? new DeviceState(device.isConnected()) : null;
    }

    /**
     * The device's own progress view: its screen window, when that shows progress; else null.
     */
    public ProgressMonitor getDeviceProgress(Device device) {
        Object screen = device.getScreen();
        return screen instanceof ProgressMonitor ? (ProgressMonitor) screen : null;
    }

    /**
     * The configuration of the device's buttons, one kept for each device.
     */
    public DeviceConfig getDeviceConfig(Device device) {
        DeviceConfig config = deviceConfigs.get(device);
        if (config == null) {
            config = new DeviceConfig();
            deviceConfigs.put(device, config);
        }
        return config;
    }

    public void selectDevice(Device device) {
        ControllerSingleton.CONTROLLER.selectDevice(device);
    }

    public void showDeviceInfo(Device device) {
        DeviceActions.showInfoDialog(device);
    }

    public DeviceActionsPanel getDeviceActionsPanel() {
        return find(DeviceActionsPanel.class);
    }

    /**
     * Returns the first registered component of the type, in registration order, or null when none
     * matches.
     */
    private <T> T find(Class<T> type) {
        for (Object component : components) {
            if (type.isInstance(component))
                return type.cast(component);
        }
        return null;
    }
}
