/*
 * Lets the user pick a network profile for a device and applies it in the background. The clicked
 * button, if the event came from a JButton, is disabled while the choice and the apply run. A
 * cancelled choice re-enables it at once; otherwise NetworkProfileWorker re-enables it when done.
 */
package talberen.panels;

import com.experitest.device.Device;
import com.experitest.image.network.NetworkProfileManager;

import talberen.MessageDialogs;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class NetworkProfileListener implements ActionListener {

    final Device device;

    NetworkProfileListener(Device device) {
        this.device = device;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        JButton btn = null;
        if (ev.getSource() instanceof JButton) {
            btn = (JButton) ev.getSource();
        }
        if (btn != null) {
            btn.setEnabled(false);
        }
        TalbeRenAction.logAction("networkConditionAction", this);
        final String[] options = NetworkProfileManager.getInstance().getProfileNames(true);
        // The options come unfiltered from the manager, so any entry, including a placeholder, is
        // passed on unchanged.
        final String selection = (String) MessageDialogs.showInputWithOptions(device.getOwner().getComponent(), "Select network profile", "Network Profile", options, "");
        // Null means the input dialog was cancelled; the button is restored because no worker will
        // do it.
        if (selection == null) {
            if (btn != null) {
                btn.setEnabled(true);
            }
            return;
        }
        new NetworkProfileWorker(this, selection, btn).execute();
    }
}
