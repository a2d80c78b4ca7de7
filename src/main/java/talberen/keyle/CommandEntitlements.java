package talberen.keyle;

import com.beust.jcommander.Parameter;
import com.experitest.device.instrumentation.ios.IosInstrumentation;

import java.io.File;
import java.util.Arrays;

/**
 * entitlements: prints the entitlements the application in the IPA file is signed with.
 */
class CommandEntitlements extends Command
{
    @Parameter(names = "-app", description = "Path to iOS IPA File")
    String app;

    public String getFailureString()
    {
        return "Failed to read the entitlements of " + app;
    }

    public void parseParamas()
    {
        commander.addObject(this);
        commander.parse(Arrays.copyOfRange(getArgs(), 1, getArgs().length));
    }

    public void validateParamas()
    {
        validateIpaFile(app);
    }

    public void act()
    {
        System.out.println(IosInstrumentation.getEntitlements(new File(app)));
    }
}
