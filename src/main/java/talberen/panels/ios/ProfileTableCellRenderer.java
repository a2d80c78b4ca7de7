/*
 * Renders profile table cells as labels and adds tooltips: the device column lists one device per
 * line, and an expired status cell says whether a profile or a certificate is out of date.
 */
package talberen.panels.ios;

import com.experitest.device.ios.profile.ProvisioningProfile;
import com.experitest.device.ios.profile.ProfileManager;
import com.experitest.device.ios.profile.ProfileKind;
import com.experitest.utils.Messages;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class ProfileTableCellRenderer extends DefaultTableCellRenderer {

    final ProfileImportDialog dialog;

    ProfileTableCellRenderer(ProfileImportDialog dlg) {
        dialog = dlg;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel retval = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The same label is reused for every cell, so the tooltip from the previous cell is
        // cleared first.
        retval.setToolTipText(null);
        if ((column == 4) && (value != null) && (!value.toString().isEmpty())) {
            // Example: "A,B" becomes "<html>A<br>B</html>", a two-line tooltip.
            String tooltip = "<html>" + value.toString().replaceAll(",", "<br>") + "</html>";
            retval.setToolTipText(tooltip);
        } else if (Messages.getString("profileImport.Expired.text", new Object[0]).equals(value) && (column == 1)) {
            // The rendered row is used directly as the profile's index in ProfileManager.
            ProvisioningProfile profile = ProfileManager.getInstance().getProfile(row);
            ProfileKind kind = profile.getKind();
            switch (kind) {
                case PROVISION_PROFILE:
                    retval.setToolTipText("Provision Profile is out of date");
                    break;
                case CERTIFICATE:
                    retval.setToolTipText("Certificate is out of date");
                    break;
                default:
                    // Other kinds get no tooltip; only a warning is logged.
                    dialog._log.warn("No apparent reason for the provision's expiration");
            }
        }
        return retval;
    }
}
