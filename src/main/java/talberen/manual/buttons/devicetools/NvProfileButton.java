/*
 * Toggle button with a popup list of network profile names, loaded once from
 * DeviceActions.getProfileNames when the button is built. Choosing a profile calls apply, which
 * runs applyProfile on a background thread. Switching off calls performAction, which applies a
 * null profile and then notifies the controller of the device change. applyProfile reads the on
 * flag and the selected device before starting its thread, so the task works on the values current
 * at the moment of the call.
 */
package talberen.manual.buttons.devicetools;

import com.experitest.device.Device;

import talberen.MessageDialogs;
import talberen.app.controller.ControllerSingleton;
import talberen.app.devicepanel.DeviceViewPanel;
import talberen.manual.buttons.infrastructure.ListItemButton;
import talberen.manual.buttons.infrastructure.ManualPopupToggleButton;
import talberen.panels.DeviceActions;

import java.util.List;

public class NvProfileButton extends ManualPopupToggleButton {

    public NvProfileButton() {
        super("/talberen/resources/ico_manual_setnetwork01", "NV Profile");
        // Runs after the superclass constructor has built the popup menu, so addItem has a menu to
        // add to.
        loadProfiles();
    }

    @Override
    protected void performAction() {
        // applyProfile returns as soon as its thread starts, so the onDeviceChanged call below can
        // run before the profile task finishes.
        applyProfile(null);
        ControllerSingleton.CONTROLLER.onDeviceChanged(getDevice());
    }

    @Override
    public void apply(Object selection) {
        applyProfile(selection);
    }

    @Override
    public String getFirstLabel() {
        return "Choose Profile...";
    }

    @Override
    public String getSecondLabel() {
        // Also called from the superclass constructor while popupMenu is still null;
        // getSelectedItem then returns an empty string, so the menu is built with the label
        // "Deactivate ".
        return "Deactivate " + getSelectedItem();
    }

    @Override
    public String getUploadLabel() {
        return null;
    }

    @Override
    public boolean isPopupEnabled() {
        return false;
    }

    @Override
    public boolean isTogglable() {
        return false;
    }


    @Override
    public List<ListItemButton> getMenuItems() {
        return null;
    }

    @Override
    public String getActiveTooltip() {
        return getSelectedItem() + " is activated";
    }

    @Override
    public String getToolTip() {
        return "Select NV Profile";
    }

    @Override
    public String getActiveTitle() {
        return "Profile Activated";
    }

    private void applyProfile(final Object selection) {
        final boolean isOn = isSelectedState();
        final Device device = getDevice();
        Runnable task = () -> {
            try {
                // When the button was already on, the controller is told about the device before
                // the new profile is applied.
                if (isOn) {
                    ControllerSingleton.CONTROLLER.onDeviceChanged(device);
                }
                DeviceActions.applyNvProfile(selection);
                ControllerSingleton.CONTROLLER.selectDevice(device);
            } catch (IllegalAccessException ex) {
                cancelSelection();
                new MessageDialogs().showErrorMessage(ex.getMessage(), "Profile Apply");
            }
        };
        new Thread(task, "set NV Profile task thread").start();
    }
    private void loadProfiles(){
        DeviceActions.getProfileNames().forEach(profile->addItem(profile));
    }

    private Device getDevice() {
        return DeviceViewPanel.getInstance().getSelectedDevice();

    }




}
