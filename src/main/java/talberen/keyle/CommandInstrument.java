package talberen.keyle;

import com.beust.jcommander.Parameter;
import com.experitest.device.instrumentation.ios.IosInstrumentation;

import java.io.File;

/**
 * instrument: instruments the application in the IPA file with a provisioning profile, into a new
 * IPA file; it takes the resign parameters and -basic.
 */
class CommandInstrument extends CommandResign
{
    @Parameter(names = "-basic", description = "Instrument with basic capabilities.")
    boolean basic = false;

    public String getFailureString()
    {
        return "Failed to instrument " + app;
    }

    public void act()
    {
        // -basic is false unless given. The profile, output path and timeout, and the checks on
        // them, come from resign.
        IosInstrumentation.instrument(new File(app), profile, new File(outIPA), basic, timeout);
        System.out.println("Instrumented application written to " + outIPA);
    }
}
