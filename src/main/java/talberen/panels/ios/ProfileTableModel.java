/*
 * Adapts the shared ProfileManager's provisioning profiles to a Swing table, with one row per
 * profile and columns for name, days until expiry, team, bundle id and a device list built by
 * ProfileImportDialog. Nothing is cached: the row count and every cell are read from the manager
 * on each call, so the table follows the manager's current contents.
 */
package talberen.panels.ios;

import com.experitest.device.ios.profile.ProfileManager;
import com.experitest.device.ios.profile.ProvisioningProfile;
import com.experitest.utils.Messages;

import java.util.Date;

import javax.swing.table.AbstractTableModel;

/**
 * A table model which represents the model of the provisioning profiles table.
 */
final class ProfileTableModel extends AbstractTableModel {

    final ProfileImportDialog dialog;

    ProfileTableModel(ProfileImportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getRowCount() {
        // Rows map one-to-one to manager indices, which getValueAt passes straight to getProfile.
        return ProfileManager.getInstance().getProfileCount();
    }

    @Override
    public int getColumnCount() {
        return ProfileImportDialog.columnNames.length;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ProvisioningProfile profile = ProfileManager.getInstance().getProfile(rowIndex);
        if (columnIndex == 0) {
            return profile.getName();
        }
        if (columnIndex == 1) {
            long now = new Date().getTime();
            long expireDate = profile.getExpirationDate().getTime();
            // Integer division truncates toward zero, so 36 hours left gives 1, and a profile 12
            // hours past expiry still gives 0, showing as 0 days rather than expired until a full
            // day has passed.
            long days = (expireDate - now) / (24L * 60L * 60L * 1000L); //convert from milliseconds to days
            if (days < 0) {
                return Messages.getString("profileImport.Expired.text", new Object[0]);
            } else {
                return days + Messages.getString("profileImport.DiffDays.text", new Object[0]);
            }
        }
        if (columnIndex == 2) {
            return profile.getTeamName();
        }
        if (columnIndex == 3) {
            return profile.getBundleId();
        }
        if (columnIndex == 4) {
            return ProfileImportDialog.buildDeviceList(profile);
        }
        return null;
    }

    @Override
    public String getColumnName(int column) {
        return ProfileImportDialog.columnNames[column];
    }
}
