/*
 * Checks a license feature off the Swing event thread for the feature dialog. doInBackground tries
 * to acquire the checked feature in the dialog's current slot. On failure it puts an error naming
 * that feature in the status label and queues ResetCheckBoxTask to flip the checkbox back. On
 * success it also acquires the enabled feature in the same slot.
 */
package talberen;

import com.experitest.licenseutil.LicenseFeature;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.utils.Messages;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

class LicenseCheckWorker extends SwingWorker<Void, Void> {
    final LicenseFeature checkedFeature;
    final JCheckBox checkBox;
    /**
     * ResetCheckBoxTask sets the checkbox to the opposite of this value when acquisition fails.
     */
    final boolean selected;
    final LicenseFeature enabledFeature;
    final ChooseFeaturesDialog owner;

    LicenseCheckWorker(ChooseFeaturesDialog owner, LicenseFeature checkedFeature, JCheckBox featureCheckBox, boolean selected, LicenseFeature enabledFeature) {
        this.owner = owner;
        this.checkedFeature = checkedFeature;
        this.checkBox = featureCheckBox;
        this.selected = selected;
        this.enabledFeature = enabledFeature;
    }

    @Override
    public Void doInBackground() {
        if (!LicenseManager.getInstance().acquire(checkedFeature, owner.slotIndex)) {
            owner.statusLabel.setText(Messages.getString("chooseFeatures.ErrorLabel.text", checkedFeature));
            // auto revert
            SwingUtilities.invokeLater(new ResetCheckBoxTask(this));
        } else {
            LicenseManager.getInstance().acquire(enabledFeature, owner.slotIndex);
        }
        return null;
    }
}
