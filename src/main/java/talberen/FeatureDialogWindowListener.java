/*
 * Reacts when the feature-choice dialog closes. Without confirmation it logs, closes one license
 * manager and logs out of the other, then ends the process with status 1. With confirmation it
 * hides the dialog's owner window instead.
 */
package talberen;

import com.experitest.licenseutil.LicenseManager;
import com.experitest.licenseutil.LicenseManager2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FeatureDialogWindowListener extends WindowAdapter {
    final ChooseFeaturesDialog owner;

    FeatureDialogWindowListener(ChooseFeaturesDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosed(WindowEvent e) {
        if (!owner.confirmed) {
            ChooseFeaturesDialog._log.info("User did not choose any feature.");
            LicenseManager2.getInstance().close();
            LicenseManager.getInstance().logout();
            System.exit(1);
        } else {
            owner.getOwner().setVisible(false);
        }
    }
}
