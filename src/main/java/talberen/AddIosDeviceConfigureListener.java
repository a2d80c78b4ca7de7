package talberen;

import com.experitest.device.DeviceAgent;
import com.experitest.device.Device;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the advanced connectivity settings for the selected agent; does nothing unless it is a
 * Device.
 */
class AddIosDeviceConfigureListener implements ActionListener {
    final AddIosDeviceDialog owner;

    AddIosDeviceConfigureListener(AddIosDeviceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("configureButton", this);
        DeviceAgent selObject = owner.getSelectedAgent();
        // The instanceof test also rules out null; the agent is then cast to Device for the
        // dialog.
        if ((selObject != null) && (selObject instanceof Device)) {
            // The connectivity dialog is owned by the iOS device dialog.
            new AdvancedConnectivityDialog(owner, (Device) selObject)
                    .setVisible(true);
        }
    }
}
