/*
 * Popup toolbar button that lets the user pick a capture file from a menu and hands the chosen
 * entry to DeviceActions.simulateCapture. It returns null for the first and second labels and
 * offers only an upload entry.
 */
package talberen.manual.buttons.devicetools;

import talberen.manual.buttons.infrastructure.ListItemButton;
import talberen.manual.buttons.infrastructure.PopupButton;
import talberen.panels.DeviceActions;

import java.util.List;

public class CameraButton extends PopupButton {


    public CameraButton() {
        super("/talberen/resources/ico_camera", "Simulate Camera");


    }

    @Override
    public void apply(Object selection) {
        DeviceActions.simulateCapture(selection);
    }

    /**
     * Called from the PopupButton constructor before fields of this class exist, so it returns a
     * constant.
     */
    @Override
    public String getFirstLabel() {
        return null;
    }

    @Override
    public String getSecondLabel() {
        return null;
    }

    @Override
    public String getUploadLabel() {
        return "Upload ...";
    }


    @Override
    public boolean isPopupEnabled() {
        return true;
    }

    @Override
    public boolean isTogglable() {
        return true;
    }

    @Override
    public List<ListItemButton> getMenuItems() {
        // Menu entries come from DeviceActions.chooseCaptureFile.
        return DeviceActions.chooseCaptureFile();
    }

    @Override
    public String getToolTip() {
        return "Camera tooltip";
    }

}
