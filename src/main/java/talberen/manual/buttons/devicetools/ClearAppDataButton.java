/*
 * Toolbar button whose label and tooltip come from Messages keys; a click on the enabled button
 * opens the clear-data dialog through AppActions.showClearDataDialog.
 */
package talberen.manual.buttons.devicetools;

import com.experitest.utils.Messages;

import talberen.app.manualtabs.appmanager.AppActions;
import talberen.manual.buttons.infrastructure.ManualButton;

import java.awt.event.MouseEvent;

public class ClearAppDataButton extends ManualButton {



    public ClearAppDataButton() {
        super("/talberen/resources/ico_Clear_data", Messages.getString("manualButtonsTab.ClearApplicationDataLabel.text"),
                Messages.getString(
                        "manualButtonsTab.ClearApplicationDataLabel.tooltip"));
    }

    @Override
    public void handleClick(MouseEvent e) {
        // The mouse event is not used.
        AppActions.showClearDataDialog();
    }

}
