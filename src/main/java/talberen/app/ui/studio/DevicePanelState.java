/*
 * Holds the panels, view provider and device list for the studio device view, and offers device
 * lookups. The setters fill in the references, and getDevices hands out the live list, so callers'
 * changes show up here. The screen and settings lookups return null for a device that has no tab.
 * focusDevice logs failures instead of throwing them.
 */
package talberen.app.ui.studio;

import com.experitest.device.Device;
import com.experitest.device.DeviceScreen;
import com.experitest.lcmt.Logging;
import com.experitest.utils.DeviceSettings;

import talberen.app.devicepanels.DeviceActionsPanel;
import talberen.app.devicepanels.ViewProvider;
import talberen.app.tabs2.DevicePanel;
import talberen.app.devicepanel.DeviceViewPanel;
import talberen.app.report.panel.ScreenshotPanel;

import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;

public class DevicePanelState {

    /**
     * The list is created once, and getDevices returns this same instance, not a copy.
     */
    private final List<Device> devices = new LinkedList<>();
    private ViewProvider controller;
    private DeviceViewPanel deviceRegistry;
    private DeviceActionsPanel leftPanel;
    private ScreenshotPanel menuState;
    private JButton menuButton;

    public DeviceViewPanel getDeviceRegistry() {
        return deviceRegistry;
    }

    public void setDeviceRegistry(DeviceViewPanel deviceRegistry) {
        this.deviceRegistry = deviceRegistry;
    }

    public ViewProvider getController() {
        return controller;
    }

    public void setController(ViewProvider viewProvider) {
        controller = viewProvider;
    }

    public ScreenshotPanel getMenuState() {
        return menuState;
    }

    public void setMenuState(ScreenshotPanel menuState) {
        this.menuState = menuState;
    }

    public void setMenuButton(JButton menuButton) {
        this.menuButton = menuButton;
    }

    public DeviceActionsPanel getLeftPanel() {
        return leftPanel;
    }

    public void setLeftPanel(DeviceActionsPanel leftPanel) {
        this.leftPanel = leftPanel;
    }

    public List<Device> getDevices() {
        return devices;
    }

    /**
     * This lookup and getDeviceSettings read the DeviceViewPanel singleton, not the deviceRegistry
     * field, so they do not depend on setDeviceRegistry having been called.
     */
    public DeviceScreen findDeviceView(Device device) {
        DevicePanel tabComponent = DeviceViewPanel.getInstance().getTabComponent(device);
        if (tabComponent == null) {
            return null;
        }
        return tabComponent.getDeviceScreen();
    }

    /**
     * Focuses the device's tab through the registry from setDeviceRegistry, then shows the device
     * through the singleton. If no registry is set or the device has no model, the resulting
     * exception is caught and logged.
     */
    public void focusDevice(Device device) {
        try {
            getDeviceRegistry().getModelFor(device).getTab().requestFocusInWindow();
            DeviceViewPanel.getInstance().showDevice(device);
        } catch (Exception e) {
            Logging.log.error("Can't gain focus for device: " + device, e);
        }
    }

    /**
     * Returns null when the device has no tab; otherwise returns the settings of that tab's device
     * screen.
     */
    public DeviceSettings getDeviceSettings(Device d) {
        DevicePanel tabComponent = DeviceViewPanel.getInstance().getTabComponent(d);
        if (tabComponent == null) {
            return null;
        }
        return tabComponent.getDeviceScreen().getSettings();
    }
}
