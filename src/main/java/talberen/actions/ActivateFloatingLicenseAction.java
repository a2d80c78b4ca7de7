/*
 * Lets the user point the application at a remote license server or turn floating licensing off.
 * The host stored in user preferences pre-fills a modal dialog. On confirmation, either every
 * floating-license preference is cleared (dialog not connected), or the new host is checked by DNS
 * lookup and saved together with the floating and license-type flags. Both paths refresh the
 * license state, except in embedded or agent mode, and then reload the license, so the preferences
 * must be written before reloadLicense.
 */
package talberen.actions;

import talberen.MessageDialogs;
import talberen.app.controller.ApplicationController;

import com.experitest.config.RuntimeFlags;
import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.StudioModel;
import com.experitest.talberen.model.UserPreferences;
import com.experitest.licenseutil.LicenseManager2;
import com.experitest.utils.Messages;
import com.experitest.utils.ProgressMonitor;

import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.Action;

public class ActivateFloatingLicenseAction extends TalbeRenAction {

    private static ActivateFloatingLicenseAction instance = new ActivateFloatingLicenseAction();

    public static ActivateFloatingLicenseAction getInstance() {
        return instance;
    }

    /**
     * Constructor.
     */
    private ActivateFloatingLicenseAction() {
        super(Messages.getString("floating.License.Action.text", new Object[0]), "FloatingLicenseAction");

        this.putValue(Action.SHORT_DESCRIPTION, getName());
    }

    private boolean initialized = false;

    public static void main(String... args) {
        getInstance().performAction(null);
    }

    @Override
    public void performAction(ActionEvent e) {
        // May be null when no host was saved; it both pre-fills the dialog and later decides
        // whether the preference needs rewriting.
        String storedHost = UserPreferences.getInstance().getValue("remote.license.manager");
        FloatingLicenseDialog floatingLicenseDialog = new FloatingLicenseDialog(ApplicationController.getInstance().getFrame(), true);
        floatingLicenseDialog.setRemoteHost(storedHost);
        floatingLicenseDialog.setVisible(true);
        if (!floatingLicenseDialog.isConfirmed())
            return;

        // A confirmed but unconnected dialog turns floating licensing off instead of reconfiguring
        // it.
        if (!floatingLicenseDialog.isConnected()) {
            resetFloatingLicense();
            return;
        }

        String remoteHost = floatingLicenseDialog.getRemoteHost();

        // On a missing or unresolvable host the action stops here, leaving every preference as it
        // was.
        if (!resolveHost(remoteHost))
            return;

        // The host is written only when it differs: stored null and entered "lic01" writes
        // "lic01", while stored and entered "lic01" skips the write.
        if (storedHost == null || !storedHost.equals(remoteHost)) {
            UserPreferences.getInstance().setValue("remote.license.manager", remoteHost);
        }

        UserPreferences.getInstance().setValue("use.floating.license", "true");
        UserPreferences.getInstance().setValue("license.type", "sentinel");
        if (!RuntimeFlags.isEmbedded() && !RuntimeFlags.agentMode)
            AppSettings.getInstance().updateLicenseState(false);
        LicenseManager2.getInstance().reloadLicense();
    }

    /**
     * Clears the host and license type and marks floating licensing off, then applies the change
     * the same way as the connect path.
     */
    private void resetFloatingLicense() {
        UserPreferences.getInstance().setValue("remote.license.manager", null);
        UserPreferences.getInstance().setValue("use.floating.license", "false");
        UserPreferences.getInstance().setValue("license.type", null);
        if (!RuntimeFlags.isEmbedded() && !RuntimeFlags.agentMode)
            AppSettings.getInstance().updateLicenseState(false);
        LicenseManager2.getInstance().reloadLicense();
    }

    /**
     * Returns false for null or empty input without any lookup. Otherwise only a DNS failure
     * returns false, after logging it and showing an error that names the host.
     */
    private boolean resolveHost(String remoteHost) {
        if (remoteHost == null || remoteHost.isEmpty())
            return false;

        try {
            InetAddress resolve = InetAddress.getByName(remoteHost);
            _log.info("resolved " + remoteHost + " to " + resolve);
        } catch (UnknownHostException e) {
            _log.error("Could not resolve address: " + remoteHost, e);
            new MessageDialogs().showErrorMessage(
                    Messages.getString("dns.Resolve.Error.Dialog.message", new Object[]{remoteHost}),
                    Messages.getString("dns.Resolve.Error.Dialog.title", new Object[0]));
            return false;
        }
        return true;
    }

    @Override
    public void onModelChanged(StudioModel model,
                               ProgressMonitor change) {
        setEnabled(true);
    }
}
