/*
 * Popup toolbar button that lists URL entries from DeviceActions.promptAddUrl and passes the
 * chosen one to DeviceActions.openUrl. Its menu has an Add page entry but returns null for the
 * first and second labels.
 */
package talberen.manual.buttons.devicetools;

import talberen.manual.buttons.infrastructure.ListItemButton;
import talberen.manual.buttons.infrastructure.PopupButton;
import talberen.panels.DeviceActions;

import java.util.List;

public class LaunchUrlButton extends PopupButton {

    public LaunchUrlButton() {
        super("/talberen/resources/launchURL", "Launch URL");
    }

    @Override
    public void apply(Object selection) {
        // The selection arrives as an Object from the popup menu and is forwarded unchanged.
        DeviceActions.openUrl(selection);
    }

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
        return "Add page ...";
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
        return DeviceActions.promptAddUrl();
    }

    @Override
    public String getToolTip() {
        return "Launch URL";
    }
}
