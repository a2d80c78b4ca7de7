/*
 * Orders profiles by case-sensitive comparison of their toString text. For ProfileItem that text
 * is the name followed by the bundle ID, so profiles with the same name sort by bundle ID.
 */
package talberen.panels.ios.login;

import com.experitest.device.ios.profile.ProvisioningProfile;

import java.util.Comparator;

class ProfileComparator implements Comparator {
    final DeveloperProfilePanel owner;

    ProfileComparator(final DeveloperProfilePanel owner) {
        this.owner = owner;
    }

    public int compareProfiles(final ProvisioningProfile o1, final ProvisioningProfile o2) {

        return o1.toString().compareTo(o2.toString());
    }

    @Override
    public int compare(final Object o1, final Object o2) {
        return compareProfiles((ProvisioningProfile) o1, (ProvisioningProfile) o2);
    }
}
