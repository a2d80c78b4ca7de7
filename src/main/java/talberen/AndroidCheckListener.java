/*
 * Logs a click on the feature dialog's Android checkbox, then passes that checkbox and the Android
 * license feature to the dialog's shared toggle handler.
 */
package talberen;

import com.experitest.licenseutil.LicenseFeature;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AndroidCheckListener implements ActionListener {
    final ChooseFeaturesDialog owner;

    AndroidCheckListener(ChooseFeaturesDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("androidCheck", this);
        owner.onFeatureToggled(owner.androidCheckBox, LicenseFeature.ANDROID);
    }
}
