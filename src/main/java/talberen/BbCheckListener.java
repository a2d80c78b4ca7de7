/*
 * Logs each action event under the key "bbCheck", then asks the owning ChooseFeaturesDialog to
 * handle a toggle of its BlackBerry checkbox against the BLACKBERRY license feature.
 */
package talberen;

import com.experitest.licenseutil.LicenseFeature;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This handles clicks on the "BlackBerry" checkbox in the FeaturesDialog.
 */
class BbCheckListener implements ActionListener {

    final ChooseFeaturesDialog dialog;

    BbCheckListener(ChooseFeaturesDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) { TalbeRenAction.logAction("bbCheck", this);      dialog.onFeatureToggled(dialog.blackberryCheckBox,LicenseFeature.BLACKBERRY);
    }

}
