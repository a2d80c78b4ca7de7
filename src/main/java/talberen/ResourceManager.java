package talberen;

import com.experitest.device.Device;

import talberen.app.controller.ApplicationController;
import talberen.app.controller.ControllerSingleton;
import talberen.app.devicepanels.DeviceActionsPanel;
import talberen.app.mainwindow.MainFrame;
import talberen.panels.DeviceActions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the studio window shares with its panels: the components registered as they are built and
 * the devices open in the studio.
 */
public class ResourceManager {

    private final List<Object> components = new CopyOnWriteArrayList<Object>();
    private final List<Device> openDevices = new CopyOnWriteArrayList<Device>();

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

    public List<Device> getOpenDevices() {
        return openDevices;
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

    private <T> T find(Class<T> type) {
        for (Object component : components) {
            if (type.isInstance(component))
                return type.cast(component);
        }
        return null;
    }
}
