/*
 * Deploys to one local device as a background `SwingWorker` and reports the outcome with a message
 * dialog. It calls the owning dialog's `prepareDevice` for the device name given at construction.
 * A `true` result shows one message and a `false` result shows another, both under the same title
 * and icon. An `InternalException` stops the work early. Only an `INTERNAL_ERROR` cause also tells
 * the user to launch and trust the bridge by hand. Any other exception is logged as a deploy
 * failure and nothing is shown.
 */
package talberen;

import com.experitest.image.agent.InternalException;
import com.experitest.utils.Messages;
import talberen.actions.TalbeRenAction;

import javax.swing.SwingWorker;

class DeployWorker extends SwingWorker<Void, Void> {
    final String selectedItem;

    final DeployButtonListener listener;
    
    DeployWorker(DeployButtonListener listener, String selectedItem) {
        this.listener = listener;
        this.selectedItem = selectedItem;
    }

    @Override
    protected Void doInBackground() {
        try {
            boolean ret = false;
            try {
                // This runs on the worker thread, so a slow device preparation does not block the
                // UI.
                ret = listener.owner.prepareDevice(selectedItem);
            } catch (InternalException ex) {
                listener.owner._log.warn("Got an InternaException");
                // Other cause types of `InternalException` are only logged, and the method returns
                // without showing a result message.
                if (InternalException.INTERNAL_ERROR.equals(ex
                        .getCauseType())) {
                    MessageDialogs
                            .showInfoMessage(
                                    "User Interaction Required",
                                    "Your interaction with the device is required. Please launch the iOSBridge manualy and trust it.");
                }
                // Returning here skips the success and failure messages below, because the outcome
                // is unknown.
                return null;
            }
            if (!ret) {
                MessageDialogs
                .showIconMessage(
                        Messages.getString("iphoneAdd.MessageDialog.mesage1", new Object[0]),
                        Messages.getString("iphoneAdd.MessageDialog.title", new Object[0]),
                        TalbeRenAction.loadIcon("/talberen/resources/iosbridge"));
            
            } else {
                MessageDialogs
                        .showIconMessage(
                                Messages.getString("iphoneAdd.MessageDialog.mesage2", new Object[0]),
                                Messages.getString("iphoneAdd.MessageDialog.title", new Object[0]),
                                TalbeRenAction.loadIcon("/talberen/resources/iosbridge"));
            }
        } catch (Exception ex) {
            listener.owner._log.error("Failure. Could not deploy the iOSBridge.", ex);
        }
        // The worker produces no value, so `doInBackground` returns `null` on every path.
        return null;
    }
}
