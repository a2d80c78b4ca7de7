/*
 * Logs a click on the feature dialog's Eclipse add-on checkbox, then passes that checkbox and the
 * Eclipse add-on feature to the dialog's shared toggle handler.
 */
package talberen;

import com.experitest.licenseutil.LicenseFeature;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EclipseCheckListener implements ActionListener {
    final ChooseFeaturesDialog owner;

    EclipseCheckListener(ChooseFeaturesDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("eclipseCheck", this);
        owner.onFeatureToggled(owner.eclipseAddOnCheckBox, LicenseFeature.ECLIPSE_ADDON);
    }
}
