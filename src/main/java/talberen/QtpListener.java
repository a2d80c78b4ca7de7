package talberen;

import talberen.actions.TalbeRenAction;

import com.experitest.licenseutil.LicenseFeature;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends a click on the UTF add-on checkbox to the shared toggle handler, using the UTF add-on
 * feature.
 */
class QtpListener implements ActionListener {
    final ChooseFeaturesDialog owner;

    QtpListener(ChooseFeaturesDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("qtp", this);
        owner.onFeatureToggled(owner.utfAddOnCheckBox, LicenseFeature.UTF_ADDON);
    }
}
