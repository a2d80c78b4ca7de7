package talberen;

import com.experitest.licenseutil.LicenseFeature;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.utils.Messages;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * This is used to check, without blocking the UI thread, if a license feature
 * can be chosen.
 */
class FeatureCheckWorker extends SwingWorker<Void, Void> {

    /**
     * Worker that checks one license feature off the Swing event thread and clears its checkbox
     * when the feature is unavailable.
     */
    final LicenseFeature feature;
    final JCheckBox checkBox;

    final ChooseFeaturesDialog dialog;


    FeatureCheckWorker(ChooseFeaturesDialog dialog, LicenseFeature feature, JCheckBox checkBox) {
        super();
        this.dialog = dialog;
        this.feature = feature;
        this.checkBox = checkBox;
    }

    @Override
    public Void doInBackground() {

        // If the feature is not available, clear the check box on the EDT
        if (!LicenseManager.getInstance().isFeatureAvailable(feature, dialog.slotIndex)) {
            // The status label is updated from the background thread, while the checkbox change is
            // passed to the EDT.
            dialog.statusLabel.setText(Messages.getString("chooseFeatures.ErrorLabel.text",
                    new Object[]{feature}));
            // The checkbox is cleared on the EDT, since Swing components should only be changed
            // there.
            SwingUtilities.invokeLater(new ClearCheckBoxTask(this));
        }

        return null;

    }

    @Override
    public void done() {
    }
}
