package talberen;

import com.experitest.licenseutil.LicenseFeature;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This handles clicks on the "Non English OCR" checkbox in the FeaturesDialog.
 */
class NonEnglishOcrListener implements ActionListener {

    final ChooseFeaturesDialog dialog;

    NonEnglishOcrListener(ChooseFeaturesDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Logs the click, then asks the dialog to check the NON_ENGLISH_OCR feature for the
     * non-English OCR checkbox.
     */
    public void actionPerformed(ActionEvent e) { TalbeRenAction.logAction("nonEnglishOcr", this);      dialog.onFeatureToggled(dialog.nonEnglishOcrCheckBox,LicenseFeature.NON_ENGLISH_OCR);
    }

}
