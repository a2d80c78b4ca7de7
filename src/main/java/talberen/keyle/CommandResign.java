/*
 * Implements resign. The four options are bound from the arguments after the operation name.
 * validateParamas checks the input IPA, the output path and the timeout, and act has the
 * instrumentation library sign the app with the given profile UUID into the output file, then
 * prints the output path. CommandInstrument inherits these options and these checks.
 */
package talberen.keyle;

import com.beust.jcommander.Parameter;
import com.experitest.device.instrumentation.ios.IosInstrumentation;

import java.io.File;
import java.util.Arrays;

/**
 * resign: signs the application in the IPA file again with a provisioning profile, into a new
 * IPA file.
 */
class CommandResign extends Command
{
    @Parameter(names = "-app", description = "Path to iOS IPA File")
    String app;

    @Parameter(names = "-profile", description = "The UUID of the provision profile")
    String profile;

    @Parameter(names = "-outIPA", description = "Path to instrumented iOS IPA file")
    String outIPA;

    /**
     * Given in seconds; 600 is used when -t is not given.
     */
    @Parameter(names = "-t", description = "Define the timeout for the operation in seconds")
    int timeout = 600;

    public String getFailureString()
    {
        return "Failed to resign " + app;
    }

    public void parseParamas()
    {
        commander.addObject(this);
        commander.parse(Arrays.copyOfRange(getArgs(), 1, getArgs().length));
    }

    public void validateParamas()
    {
        validateIpaFile(app);
        validateIpaOutFilePath(outIPA);
        validateTimeout(timeout);
    }

    public void act()
    {
        IosInstrumentation.resign(new File(app), profile, new File(outIPA), timeout);
        System.out.println("Resigned application written to " + outIPA);
    }
}
