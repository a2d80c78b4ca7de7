/*
 * Sends a click on the profile browse button to the panel's profile chooser, which fills the
 * profile field when a .mobileprovision file is approved.
 */
package talberen.panels.ios.login;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProvisionProfileListener implements ActionListener {
    final CertificateImportPanel owner;

    ProvisionProfileListener(final CertificateImportPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        owner.browseProfile();
    }
}
