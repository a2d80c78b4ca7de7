/*
 * Toolbar button that opens an install dialog for the device currently selected in
 * DeviceViewPanel, with label and tooltip taken from Messages keys.
 */
package talberen.manual.buttons.devicetools;

import com.experitest.device.Device;
import com.experitest.utils.Messages;

import talberen.TalbeRenApp;
import talberen.app.manualtabs.appmanager.InstallDialog;
import talberen.app.devicepanel.DeviceViewPanel;
import talberen.manual.buttons.infrastructure.ManualButton;

import java.awt.event.MouseEvent;

public class InstallAppButton extends ManualButton {


    public InstallAppButton() {
        super("/talberen/resources/ico_install_app", Messages.getString("manualButtonsTab.InstallApplicationLabel.text"),
                Messages.getString(
                        "manualButtonsTab.InstallApplicationLabel.tooltip"));
    }

    @Override
    public void handleClick(MouseEvent e) {
        // The device is looked up at click time rather than at construction, so the dialog follows
        // the current selection.
        Device selectedDevice = DeviceViewPanel.getInstance().getSelectedDevice();
        new InstallDialog(TalbeRenApp.getApp().getMainFrame(), true, selectedDevice);
    }



}
