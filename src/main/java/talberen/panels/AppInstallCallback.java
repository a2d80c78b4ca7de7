/*
 * Reports the end of one queued app install: once the action it was built for finishes, it closes
 * the worker's progress dialog, unregisters itself from the shared ActionQueue, and shows an error
 * dialog if the install failed. The worker creates it and registers it before submitting the
 * action, so the finish is caught even when the action runs at once.
 */
package talberen.panels;

import com.experitest.image.deviceactions.DeviceActionListener;
import com.experitest.image.deviceactions.ActionQueue;
import com.experitest.image.deviceactions.actions.DeviceAction;
import com.experitest.image.deviceactions.actions.InstallAppAction;
import com.experitest.utils.Messages;

import talberen.MessageDialogs;

class AppInstallCallback implements DeviceActionListener {

    final InstallAppAction request;
    final AppInstallWorker owner;

    AppInstallCallback(AppInstallWorker owner, InstallAppAction request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void actionQueued(final DeviceAction action) {

    }

    @Override
    public void doAfterAction(final DeviceAction action) {
        // Identity match, so callbacks for any other action on the shared queue are ignored.
        if (request == action) {
            owner.dialog.dispose();
            // Unregistering here keeps this one-shot listener from staying on the global queue
            // after its action is done.
            ActionQueue.instance.removeListener(this);
            if (request.getException() != null) {
                Exception ex = request.getException();
                // A failure with no message adds an empty suffix to the device-name prefix.
                String msg3 = ex != null && ex.getMessage() == null ? "" : ex.getMessage();

                // This one install error code is replaced by a localized text; any other message
                // is appended as it is.
                if ("INSTALL_FAILED_INSUFFICIENT_STORAGE".equals(msg3)) {
                    msg3 = Messages.getString("appManager.ErrorDialog.message3.2");
                }
                new MessageDialogs().showErrorMessage(
                        Messages.getString("appManager.ErrorDialog.message3.1", owner.device.getDeviceInfo()
                                .getName()) + msg3,
                        Messages.getString("appManager.ErrorDialog.title6"));
            }
        }
    }

    @Override
    public void doBeforeAction(final DeviceAction action) {

    }

}
