/*
 * Singleton action that collects activation details in a modal input dialog, builds a device
 * profile from them and reports completion. If showing the completion message throws, the
 * exception goes to the license manager and a failure dialog opens with that same profile. It is
 * enabled on every model change.
 */
package talberen.actions;

import talberen.ActivationFailDialog;
import talberen.DeviceProfile;
import talberen.MessageDialogs;
import talberen.app.controller.ApplicationController;

import com.experitest.licenseutil.LicenseManager;
import com.experitest.talberen.model.StudioModel;
import com.experitest.utils.Messages;
import com.experitest.utils.ProgressMonitor;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ActivateAction extends TalbeRenAction {

    private static ActivateAction instance = new ActivateAction();

    public static ActivateAction getInstance() {
        return instance;
    }

    /**
     * Constructor.
     */
    private ActivateAction() {
        super(Messages.getString("license.Activation.Action.text", new Object[0]), "ActivateAction");

        this.putValue(Action.SHORT_DESCRIPTION, getName());
    }

    private boolean initialized = false;

    /**
     * Runs the activation flow directly with a null event, skipping actionPerformed and its
     * background worker.
     */
    public static void main(String... args) {
        getInstance().performAction(null);
    }

    @Override
    public void performAction(ActionEvent e) {
        InputDialog assignDeviceDialog = new InputDialog(ApplicationController.getInstance().getFrame(), true);
        assignDeviceDialog.setVisible(true);
        // Cancelling the input dialog ends the action before any activation request is built.
        if (!assignDeviceDialog.isConfirmed())
            return;

        DeviceProfile d_profile = assignDeviceDialog.createActivationRequest();
        try {
            MessageDialogs.showPlainMessage(Messages.getString("license.Activation.Complete.message", new Object[0]));
        } catch (Exception e1) {
            LicenseManager.getInstance().handleException(e1);
            // The failure dialog receives the profile built above and is centred on the main
            // frame.
            ActivationFailDialog adef = new ActivationFailDialog(ApplicationController.getInstance().getFrame(), true, d_profile, true);
            adef.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
            adef.setVisible(true);
        }
    }

    @Override
    public void onModelChanged(StudioModel model,
                               ProgressMonitor change) {
        setEnabled(true);
    }
}
