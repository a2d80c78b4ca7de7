/*
 * Logs a click on the feature dialog's Windows Phone checkbox, then passes that checkbox and the
 * Windows Phone license feature to the dialog's shared toggle handler.
 */
package talberen;

import com.experitest.licenseutil.LicenseFeature;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WindowsCheckListener implements ActionListener {
    final ChooseFeaturesDialog owner;

    WindowsCheckListener(ChooseFeaturesDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("windowsCheck", this);
        owner.onFeatureToggled(owner.windowsPhoneCheckBox, LicenseFeature.WINDOWS_PHONE);
    }
}
