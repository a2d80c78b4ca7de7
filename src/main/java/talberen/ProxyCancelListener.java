/*
 * Handles Cancel in the proxy dialog. It marks the dialog cancelled and not confirmed, then
 * disposes it, so both flags are set before the dialog closes.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProxyCancelListener implements ActionListener {
    final ProxySettingsDialog owner;

    ProxyCancelListener(ProxySettingsDialog factorydialog) {
        super();
        owner = factorydialog;
    }

    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("cancelButton", this);
        owner.cancelled = true;
        owner.confirmed = false;
        owner.dispose();
    }
}
