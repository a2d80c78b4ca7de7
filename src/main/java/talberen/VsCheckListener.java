/*
 * Logs a click on the feature dialog's VS add-on checkbox, then passes that checkbox and the VS
 * add-on feature to the dialog's shared toggle handler.
 */
package talberen;

import com.experitest.licenseutil.LicenseFeature;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VsCheckListener implements ActionListener {
    final ChooseFeaturesDialog owner;

    VsCheckListener(ChooseFeaturesDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("vsCheck", this);
        owner.onFeatureToggled(owner.vsAddOnCheckBox, LicenseFeature.VS_ADDON);
    }
}
