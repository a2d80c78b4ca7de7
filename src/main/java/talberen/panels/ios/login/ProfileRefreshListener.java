/*
 * On each profile-combo action, logs the action and rebuilds the certificate list so that it
 * offers only certificates matching the newly selected profile.
 */
package talberen.panels.ios.login;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProfileRefreshListener implements ActionListener {
    final DeveloperProfilePanel owner;

    ProfileRefreshListener(final DeveloperProfilePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        talberen.actions.TalbeRenAction.logAction("profilesTxt", this);

        owner.refreshSigningItems();
    }
}
