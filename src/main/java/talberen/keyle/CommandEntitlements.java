package talberen.keyle;

import com.experitest.device.instrumentation.ios.IosInstrumentation;

import java.io.File;

/**
 * entitlements: prints the entitlements the application in the IPA file is signed with; it takes
 * the info parameters.
 */
class CommandEntitlements extends CommandInfoApp
{
    public String getFailureString()
    {
        return "Failed to read the entitlements of " + app;
    }

    /**
     * Takes -app and its check from info, and prints the entitlements exactly as they are
     * returned.
     */
    public void act()
    {
        System.out.println(IosInstrumentation.getEntitlements(new File(app)));
    }
}
