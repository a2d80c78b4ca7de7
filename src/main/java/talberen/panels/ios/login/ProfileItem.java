/*
 * A provisioning profile copied from the loaded data so that the combo box shows it as its name
 * and bundle ID. All other data passes unchanged to the base class.
 */
package talberen.panels.ios.login;

import com.experitest.device.ios.profile.ProvisioningProfile;

import java.util.Collection;
import java.util.Date;
import java.util.List;

class ProfileItem extends ProvisioningProfile {
    final DeveloperProfilePanel owner;

    ProfileItem(final DeveloperProfilePanel owner, final String name, final List certificates, final String teamId, final String bundleId, final String filePath, final boolean wildcard,
            final Date expirationDate, final Collection devices, final String developerFullName, final String developerTeamId) {
        super(name, certificates, teamId, bundleId, filePath, wildcard, expirationDate, devices, developerFullName, developerTeamId);
        this.owner = owner;
    }

    /**
     * This text is also ProfileComparator's sort key; for example, "Dev com.example.app".
     */
    @Override
    public String toString() {
        return getName() + " " + getBundleId();

    }
}
