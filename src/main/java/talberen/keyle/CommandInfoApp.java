/*
 * Implements info. parseParamas binds -app from the arguments that follow the operation name, and
 * validateParamas checks that path. act then prints each key/value pair the instrumentation
 * library reads from the IPA file, one per line.
 */
package talberen.keyle;

import com.beust.jcommander.Parameter;
import com.experitest.device.instrumentation.ios.IosInstrumentation;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

/**
 * info: prints what the IPA file tells of its application.
 */
class CommandInfoApp extends Command
{
    @Parameter(names = "-app", description = "Path to iOS IPA File")
    String app;

    public String getFailureString()
    {
        return "Failed to read the application info of " + app;
    }

    public void parseParamas()
    {
        commander.addObject(this);
        // Drops the first argument, the operation name, so that only the options reach the parser.
        commander.parse(Arrays.copyOfRange(getArgs(), 1, getArgs().length));
    }

    public void validateParamas()
    {
        validateIpaFile(app);
    }

    public void act()
    {
        for (Map.Entry<String, String> entry : IosInstrumentation.getAppInfo(new File(app)).entrySet())
        {
            System.out.println(entry.getKey() + ": " + entry.getValue());
        }
    }
}
