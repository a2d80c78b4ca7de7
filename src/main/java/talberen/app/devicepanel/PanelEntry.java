/*
 * Mutable holder for one panel tab: its title, device, controller, tab label, component and its
 * active, closable and enabled flags. Each field starts as null or false until a setter sets it.
 * Getters exist only for the controller, component, active flag, device and enabled flag.
 */
package talberen.app.devicepanel;

import com.experitest.device.Device;

import talberen.app.tabs2.TabPanel;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class PanelEntry {

    private String title;
    private Device device;
    private TabPanel controller;
    private JLabel label;
    private JComponent component;
    /**
     * These flags are plain values; nothing in this class ties them to the component or the label.
     */
    private boolean active;
    private boolean closable;
    private boolean enabled;

    public void setTitle(String title) {
        this.title = title;
    }

    public TabPanel getController() {
        return this.controller;
    }

    public void setController(TabPanel c) {
        this.controller = c;
    }

    public JComponent getComponent() {
        return this.component;
    }

    public void setComponent(JComponent component) {
        this.component = component;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Device getDevice() {
        return device;
    }

    public void setLabel(JLabel tabLabel) {
        this.label = tabLabel;
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
