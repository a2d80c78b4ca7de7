/*
 * Applies the chosen profile to the owner's device off the event thread and then re-enables the
 * button. Errors are already turned into dialogs by applyProfileInBackground.
 */
package talberen.panels;

import javax.swing.JButton;
import javax.swing.SwingWorker;

class NetworkProfileWorker extends SwingWorker<Void, Void> {

    final String profileName;

    final JButton btn;
    final NetworkProfileListener owner;

    NetworkProfileWorker(NetworkProfileListener owner, String profileName, JButton btn) {
        super();
        this.owner = owner;
        this.profileName = profileName;
        this.btn = btn;
    }

    @Override
    public Void doInBackground() {
        return DeviceActions.applyProfileInBackground(owner.device, profileName, btn);
    }

    @Override
    public void done() {
        if (btn != null) {
            btn.setEnabled(true);
        }
    }
}
