/*
 * Opens help when the device dialog's connectivity link is clicked: logs the click, then asks the
 * shared application settings to show help, passing two topic titles.
 */
package talberen;

import com.experitest.talberen.model.AppSettings;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DocumentationLinkListener implements ActionListener {
    final DevicePropertiesDialog owner;

    DocumentationLinkListener(DevicePropertiesDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("documentationLink", this);
        AppSettings
                .getInstance()
                .showHelp(
                        "Connecting An Android Device",
                        "Connecting To The Cloud");
    }
}
