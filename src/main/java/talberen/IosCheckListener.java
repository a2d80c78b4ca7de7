/*
 * Logs a click on the feature dialog's iOS checkbox, then passes that checkbox and the iOS license
 * feature to the dialog's shared toggle handler.
 */
package talberen;

import com.experitest.licenseutil.LicenseFeature;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IosCheckListener implements ActionListener {
    final ChooseFeaturesDialog owner;

    IosCheckListener(ChooseFeaturesDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("iosCheck", this);
        owner.onFeatureToggled(owner.iosCheckBox, LicenseFeature.IOS);
    }
}
