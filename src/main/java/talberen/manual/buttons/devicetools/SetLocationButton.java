/*
 * Plain toolbar button titled Set Location with tooltip Set GPS Location; a click on the enabled
 * button calls DeviceActions.showDeviceInfo.
 */
package talberen.manual.buttons.devicetools;

import talberen.manual.buttons.infrastructure.ManualButton;
import talberen.panels.DeviceActions;

import java.awt.event.MouseEvent;

public class SetLocationButton extends ManualButton {



    public SetLocationButton() {
        super("/talberen/resources/ico_location","Set Location","Set GPS Location");
    }

    @Override
    public void handleClick(MouseEvent e) {
        //gps location action
        DeviceActions.showDeviceInfo();
    }

}
