/*
 * Implements list-provisions: act prints one tab-separated line per known profile, giving its
 * UUID, name, team, bundle id and expiration date in that order.
 */
package talberen.keyle;

import com.experitest.device.ios.profile.ProfileManager;
import com.experitest.device.ios.profile.ProvisioningProfile;

import java.util.Arrays;

/**
 * list-provisions: prints the provisioning profiles the studio knows.
 */
class CommandListProfiles extends Command
{
    public String getFailureString()
    {
        return "Failed to list the provisioning profiles";
    }

    public void parseParamas()
    {
        commander.addObject(this);
        // Drops the operation name so that only the arguments after it are parsed.
        commander.parse(Arrays.copyOfRange(getArgs(), 1, getArgs().length));
    }

    public void act()
    {
        for (ProvisioningProfile profile : ProfileManager.getInstance().getProfiles())
        {
            System.out.println(profile.getUuid() + "\t" + profile.getName() + "\t" + profile.getTeamName() + "\t"
                    + profile.getBundleId() + "\t" + profile.getExpirationDate());
        }
    }
}
