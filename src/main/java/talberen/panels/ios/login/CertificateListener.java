/*
 * Sends a click on the certificate browse button to the panel's certificate chooser, which fills
 * the certificate field when a .p12 file is approved.
 */
package talberen.panels.ios.login;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CertificateListener implements ActionListener {
    final CertificateImportPanel owner;

    CertificateListener(final CertificateImportPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        owner.browseCertificate();
    }
}
