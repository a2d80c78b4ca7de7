/*
 * Toolbar button with label and tooltip from Messages keys; a click on the enabled button opens
 * the uninstall dialog through AppActions.showUninstallDialog.
 */
package talberen.manual.buttons.devicetools;

import com.experitest.utils.Messages;

import talberen.app.manualtabs.appmanager.AppActions;
import talberen.manual.buttons.infrastructure.ManualButton;

import java.awt.event.MouseEvent;

public class UninstallAppButton extends ManualButton {

    public UninstallAppButton() {
        super("/talberen/resources/ico_Uninstall", Messages.getString("manualButtonsTab.UninstallApplicationLabel.text"),
                Messages.getString(
                        "manualButtonsTab.UninstallApplicationLabel.tooltip"));
    }
    @Override
    public void handleClick(MouseEvent e) {
        // The mouse event itself is not used.
        AppActions.showUninstallDialog();
    }


}
