/*
 * Plain toolbar button titled Device Notes with tooltip View Notes; a click on the enabled button
 * calls DeviceActions.showAbout and ignores the mouse event.
 */
package talberen.manual.buttons.devicetools;

import talberen.manual.buttons.infrastructure.ManualButton;
import talberen.panels.DeviceActions;

import java.awt.event.MouseEvent;

public class DeviceNotesButton extends ManualButton {

    public DeviceNotesButton() {
        super("/talberen/resources/ico_manual_notes", "Device Notes", "View Notes");
    }

    @Override
    public void handleClick(MouseEvent e) {
        DeviceActions.showAbout();

    }


}
