/*
 * Plain toolbar button titled Log with tooltip Add log; a click on the enabled button calls
 * DeviceActions.saveDeviceLog and ignores the mouse event.
 */
package talberen.manual.buttons.devicetools;

import talberen.manual.buttons.infrastructure.ManualButton;
import talberen.panels.DeviceActions;

import java.awt.event.MouseEvent;

public class LogButton extends ManualButton {

    public LogButton() {
        super("/talberen/resources/ico_log", "Log", "Add log");
    }

    @Override
    public void handleClick(MouseEvent e) {
        DeviceActions.saveDeviceLog();
    }
}
