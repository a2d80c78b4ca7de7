/*
 * Checks a developer-profile file off the Swing event thread and, on success, fills the owning
 * panel's combo boxes. The constructor puts a new DeveloperProfileLogic on the owner at once.
 * doInBackground runs its check; on any exception it clears that logic to null, shows the error
 * and records failure. done refreshes and enables the combos only when the check passed.
 */
package talberen.panels.ios.login;

import com.experitest.device.instrumentation.ios.DeveloperProfileLogic;
import com.experitest.utils.Messages;

import talberen.MessageDialogs;

import java.io.File;

import javax.swing.JButton;
import javax.swing.SwingWorker;

class ProfileCheckTask extends SwingWorker<Void, Void> {
    private final File file;
    private final String password;
    private JButton button;
    private boolean lenient;
    /**
     * Written in doInBackground and read in done, which SwingWorker runs after doInBackground
     * returns.
     */
    boolean status;
    final DeveloperProfilePanel owner;

    public ProfileCheckTask(final DeveloperProfilePanel owner, final File file, final String password, final JButton caller, final boolean lenient) {
        this.owner = owner;
        this.file = file;
        this.password = password;
        this.button = caller;
        this.lenient = lenient;
        this.status = false;
        owner.profileLogic = new DeveloperProfileLogic(file, password, lenient);
    }

    @Override
    protected Void doInBackground() {

        status = true;

        try {
            owner.profileLogic.check();
        } catch (final Exception e) {
            owner.profileLogic = null;
            final MessageDialogs epf = new MessageDialogs();
            epf.showErrorMessage(e.getMessage(), Messages.getString("importIosDevProfile.Dialog.title"));
            status = false;
        }
        return null;
    }

    @Override
    protected void done() {

        if (status) {
            owner.refreshProfiles();
            owner.profileCombo.setEnabled(true);
            owner.certificateCombo.setEnabled(true);
            if (button != null) {
                button.setEnabled(true);
            }
        }
    }
}
