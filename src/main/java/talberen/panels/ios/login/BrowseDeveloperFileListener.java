/*
 * Sends a click on the developer-file browse button to the owning panel's chooser, which fills the
 * file field when a file is approved.
 */
package talberen.panels.ios.login;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseDeveloperFileListener implements ActionListener {
    final DeveloperProfilePanel owner;

    BrowseDeveloperFileListener(final DeveloperProfilePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        owner.browseDeveloperFile();
    }
}
