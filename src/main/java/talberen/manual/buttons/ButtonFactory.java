/*
 * Keeps each connected device's toggle-button state and restores it when buttons are created. The
 * single enum constant registers itself with DeviceManager when constructed. It adds an empty
 * DeviceButtonStates for a device's serial number on connect and drops it on disconnect.
 * createButton instantiates a button class reflectively; for toggle buttons it looks up the
 * selected device's states and re-selects the stored item if that type was checked. setChecked and
 * setSelectedItem write into those states and do nothing for a device that is not connected.
 */
package talberen.manual.buttons;

import com.experitest.device.Device;
import com.experitest.device.DeviceEventType;
import com.experitest.device.DeviceListener;
import com.experitest.device.DeviceManager;

import talberen.app.devicepanel.DeviceViewPanel;
import talberen.manual.buttons.infrastructure.ToggleButtonBase;

import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;

public enum ButtonFactory implements DeviceListener {
    FACTORY;

    /**
     * Keyed by device serial number; an entry exists only between onDeviceConnected and
     * onDeviceDisconnected for that device.
     */
    private Map<String, DeviceButtonStates> deviceStates = new HashMap<>();

    /**
     * Registration happens in the enum constructor, so it occurs exactly once, when FACTORY is
     * first referenced.
     */
    ButtonFactory() {
        DeviceManager.getInstance().addListener(this);
    }

    @Override
    public void onRefresh() {

    }

    public AbstractButton createButton(Class<? extends AbstractButton> buttonClass) {
        try {
            // Needs an accessible no-argument constructor; otherwise the exception is logged and
            // null is returned.
            AbstractButton button = buttonClass.newInstance();
            if (button instanceof ToggleButtonBase) {
                ToggleButtonBase toggleButton = (ToggleButtonBase) button;
                Device device = DeviceViewPanel.getInstance().getSelectedDevice();
                String deviceKey = device.getDeviceInfo().getSerialNumber();
                DeviceButtonStates buttonStates = deviceStates.get(deviceKey);
                // isChecked also creates a default unchecked state for this button type on first
                // lookup, which is what later lets setChecked and setSelectedItem store values for
                // it.
                if (buttonStates != null && buttonStates.isChecked(toggleButton.getClass())) {
                    // Safe to read here because isChecked has just made sure an entry exists for
                    // this type.
                    String selectedItem = buttonStates.getSelectedItem(toggleButton.getClass());
                    toggleButton.select(selectedItem);
                }
            }
            return button;
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Ignored when deviceKey has no entry, and also, through DeviceButtonStates, for a type not
     * yet looked up by createButton on that device.
     */
    public void setChecked(String deviceKey, Class<? extends ToggleButtonBase> buttonClass, boolean checked) {
        DeviceButtonStates deviceButtonStates = deviceStates.get(deviceKey);
        if (deviceButtonStates != null)
            deviceButtonStates.setChecked(buttonClass, checked);
    }

    public void setSelectedItem(String deviceKey, Class<? extends ToggleButtonBase> buttonClass, String item) {
        DeviceButtonStates deviceButtonStates = deviceStates.get(deviceKey);
        if (deviceButtonStates != null)
            deviceButtonStates.setSelectedItem(buttonClass, item);
    }

    @Override
    public void onDeviceEvent(Device device, DeviceEventType eventType) {

    }

    @Override
    public void onDeviceAdded(Device device) {

    }

    @Override
    public void onDeviceConnected(Device device) {
        deviceStates.put(device.getDeviceInfo().getSerialNumber(), new DeviceButtonStates());
    }

    @Override
    public void onDeviceDisconnected(Device device) {
        deviceStates.remove(device.getDeviceInfo().getSerialNumber());
    }

    @Override
    public void onDeviceRemoved(Device device) {

    }
}
