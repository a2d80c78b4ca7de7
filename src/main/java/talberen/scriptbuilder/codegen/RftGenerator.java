/*
 * Produces a code snippet, not a class, for pasting into an RFT script. It creates the client on
 * localhost, sets the project directory and then reuses the Java step writer.
 */
package talberen.scriptbuilder.codegen;

import talberen.scriptbuilder.ScenarioDocument;
import com.experitest.talberen.model.AppSettings;

import static com.experitest.licenseutil.LicenseManager2.LS;

public class RftGenerator implements ScriptGenerator{

    @Override
    public String generate(ScenarioDocument script) {
        StringBuffer buf = new StringBuffer();
        // The snippet assigns to client without declaring it, so the host script has to supply
        // that variable.
        buf.append("        // This is a code snippet that should be added to your RFT script" + LS +
                "        // TODO: add the following to the class imports: import com.experitest.client.*;" + LS +
                "        client = new com.experitest.client.Client(\"localhost\", " + AppSettings.getInstance().getAgentPort() + ", true);" + LS +
                "        client.setProjectBaseDirectory(\"" + AppSettings.getInstance().getProject().getDirectory().getAbsolutePath().replaceAll("\\\\","\\\\\\\\") + "\");" + LS);
        // isRft true makes the writer follow every call with a logSeeTestCommand line.
        JUnit4Generator.appendCommands(script, buf,true,false);
        return buf.toString();
    }

    @Override
    public String name() {
        return "RFT (Java)";
    }

    @Override
    public String getFrameworkName() {
        return "IBM RFT";
    }

    @Override
    public String getMimeType() {
        return "text/java";
    }
}
