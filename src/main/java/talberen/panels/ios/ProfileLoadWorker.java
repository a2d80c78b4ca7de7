/*
 * Reads the first developer account and its saved password on a worker thread. On completion it
 * writes the Apple ID, team ID and a status icon into the dialog's account label, or clears the
 * label when there is no account.
 */
package talberen.panels.ios;

import com.experitest.device.ios.profile.ProfileManager;
import com.experitest.device.ios.profile.devportal.AccountStatus;
import com.experitest.device.ios.profile.devportal.accounts.DevPortalAccount;

import talberen.app.imaging.IconHelper;

import java.awt.Dimension;
import java.util.List;

import javax.swing.Icon;
import javax.swing.SwingWorker;

import utils.Pair;

/**  Loads the first registered developer account and its saved password
 *  in the background, then shows it in the dialog's account label. */
class ProfileLoadWorker extends SwingWorker<Void, Void> {

    final ProfileImportDialog dialog;
    /**
     * Both stay null when no account exists; done treats a null profile as no account.
     */
    Pair<DevPortalAccount, AccountStatus> profile = null;
    String password = null;

    ProfileLoadWorker(ProfileImportDialog dlg) {
        dialog = dlg;
    }

    @Override
    protected Void doInBackground() {
        List<Pair<DevPortalAccount, AccountStatus>> accounts = ProfileManager.getInstance().getAccountService().getAccounts();

        // Only the first account is used; a null or empty list leaves both fields null.
        if (null != accounts && !accounts.isEmpty()) {
            profile = accounts.get(0);
            password = ProfileManager.getInstance().getAccountService().getSavedPassword(profile.getKey());
        }
        return null;
    }

    @Override
    protected void done() {
        if (null != profile) {
            String appleId = profile.getKey().getAppleId();
            String teamId = profile.getKey().getTeamId();
            boolean isLoggedIn = profile.getValue() == AccountStatus.LOGGED_IN;
            if (!isLoggedIn) {
                // A saved password also counts as logged in. Example: status other than LOGGED_IN
                // but a saved password still gives the logged-in icon.
                isLoggedIn = password != null;
            }
            // Nothing is shown when the label is null.
            if (null != dialog.accountLabel) {
                dialog.accountLabel.setText(" Apple ID: " + appleId + " Team ID: " + teamId + "         ");
                // A 13 by 13 pixel circle whose look depends on the logged-in flag.
                Icon accIcon = IconHelper.createCircleStatusIcon(isLoggedIn, new Dimension(13, 13));
                dialog.accountLabel.setIcon(accIcon);
            }
        } else {
            if (null != dialog.accountLabel) {
                // Cleared so text and icon from an earlier load do not remain.
                dialog.accountLabel.setText("");
                dialog.accountLabel.setIcon(null);
            }
        }
    }
}
