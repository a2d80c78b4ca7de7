/*
 * Logs each action event under the key "asianOcr", then asks the owning ChooseFeaturesDialog to
 * handle a toggle of its Asian OCR checkbox against the ASIAN_OCR license feature.
 */
package talberen;

import com.experitest.licenseutil.LicenseFeature;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This handles clicks on the "Asian OCR" checkbox in the FeaturesDialog.
 */
class AsianOcrListener implements ActionListener {

    final ChooseFeaturesDialog dialog;

    AsianOcrListener(ChooseFeaturesDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) { TalbeRenAction.logAction("asianOcr", this);      dialog.onFeatureToggled(dialog.asianOcrCheckBox,LicenseFeature.ASIAN_OCR);
    }

}
