/*
 * Shows connection help for iOS devices when the dialog's documentation link is pressed.
 */
package talberen;

import com.experitest.talberen.model.AppSettings;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddIosDeviceHelpLinkListener implements ActionListener {
    final AddIosDeviceDialog owner;

    AddIosDeviceHelpLinkListener(AddIosDeviceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("documentationLink", this);
        // Two topic names go to the shared settings' help call: iOS connection, then cloud
        // connection.
        AppSettings.getInstance().showHelp("Connecting An iOS Device",
                "Connecting To The Cloud");
    }
}
