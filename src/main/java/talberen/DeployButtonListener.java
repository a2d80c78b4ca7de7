/*
 * Handles the deploy button of the add-iOS-device dialog, and the owner dialog's `cloudMode` flag
 * chooses the path. In cloud mode it opens an `IosDeployDialog` seeded with the owner's stored
 * credentials and the selected agent. Afterwards it copies any edited user and password back,
 * unless that dialog was cancelled. Otherwise it hands the device chosen in the owner's combo box
 * to a `DeployWorker`, which deploys off the event thread.
 */
package talberen;

import com.experitest.image.agent.iphone.IphoneAgent;

import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeployButtonListener implements ActionListener {
    final AddIosDeviceDialog owner;

    DeployButtonListener(AddIosDeviceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("deployButton", this);
        if (owner.cloudMode) {
            IosDeployDialog dialog = new IosDeployDialog(ApplicationController
                    .getInstance().getFrame(), owner.user, owner.password,
                    (IphoneAgent) (Object) owner.getSelectedAgent());
            dialog.setLocationRelativeTo(ApplicationController.getInstance()
                    .getFrame());
            dialog.setVisible(true);
            // The flag is read after `setVisible` returns, so the stored credentials change only
            // when the user did not cancel.
            if (!dialog.cancelled) {
                owner.user = dialog.getUser();
                owner.password = dialog.getPassword();
            }
        } else {
            final String selectedItem = (String) owner.deviceChooser.getSelectedItem();
            // With nothing chosen in the combo box, there is no device to deploy to, so no worker
            // is started.
            if (selectedItem == null) {
                return;
            }
            new DeployWorker(this, selectedItem).execute();
        }
    }

}
