/*
 * Handles OK in the proxy dialog. It marks the dialog confirmed and not cancelled, then disposes
 * it; this class saves nothing itself.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProxyOkListener implements ActionListener {
    final ProxySettingsDialog owner;

    ProxyOkListener(ProxySettingsDialog factorydialog) {
        super();
        owner = factorydialog;
    }

    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("okButton", this);
        owner.cancelled = false;
        owner.confirmed = true;
        owner.dispose();
    }
}
