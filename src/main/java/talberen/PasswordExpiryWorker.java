/*
 * Asks the cloud agent, off the event thread, whether the password is about to expire, and if so
 * done shows a warning on the event thread. If the check throws, the flag stays false and no
 * warning appears.
 */
package talberen;

import com.experitest.image.agent.cloud.CloudAgent;
import com.experitest.utils.MessageDialogs;
import com.experitest.utils.Messages;

import javax.swing.SwingWorker;

class PasswordExpiryWorker extends SwingWorker<Void, Void> {
    private boolean passwordExpiring;
    final TalbeRenApp app;

    PasswordExpiryWorker(TalbeRenApp app) {
        this.app = app;
    }

    protected Void doInBackground() {
        passwordExpiring = CloudAgent.getInstance().isPasswordAboutToExpire();
        return null;
    }

    protected void done() {
        if (passwordExpiring) {
            String md = Messages.getString("show.RemoteDevice.Dialog.title.password.warning");
            MessageDialogs.showWarning(md, "Password Expiration Warning");
        }
    }
}
