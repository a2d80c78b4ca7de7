/*
 * Adapter that lets provisioning profiles sit in a combo box. The label shown is the profile name,
 * and two items match only when both their profiles and their identifying fields agree.
 */
package talberen.panels.ios.signing;

import com.experitest.device.ios.profile.ProvisioningProfile;

/**
 * Wraps a profile so that its name is what toString() shows.
 */
public class ProfileItem {
    private final ProvisioningProfile _profile;

    public ProfileItem(final ProvisioningProfile profile) {
        _profile = profile;
    }

    public ProvisioningProfile getProfile() {
        return _profile;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only when this profile has a non-null name and UUID, both match the other item's,
        // and the profiles themselves are equal. A profile lacking a name or UUID therefore never
        // equals any item, not even itself.
        boolean result = true;
        if (o == null || !(o instanceof ProfileItem)) {
            result = false;
        } else {
            final ProvisioningProfile thatProfile = ((ProfileItem) o).getProfile();
            final ProvisioningProfile thisProfile = getProfile();

            result =
                    thisProfile.getName() != null &&
                            thisProfile.getName().equals(thatProfile.getName()) &&
                            thisProfile.getUuid() != null &&
                            thisProfile.getUuid().equals(thatProfile.getUuid()) &&
                            thisProfile.equals(thatProfile);
        }

        return result;
    }


    @Override
    public String toString() {
        return _profile.getName();
    }
}
