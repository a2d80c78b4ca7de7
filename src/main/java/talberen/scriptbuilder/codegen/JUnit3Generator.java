/*
 * Emits a complete JUnit 3 test class that drives the agent through a client on localhost. The
 * header opens setUp and the test method, the shared step writer from the JUnit 4 generator
 * appends one line per scenario step, and the footer closes the test method and adds tearDown. The
 * three parts must be appended in that order, because the header leaves the test method body open.
 */
package talberen.scriptbuilder.codegen;

import talberen.scriptbuilder.ScenarioDocument;
import com.experitest.talberen.model.AppSettings;

import static com.experitest.licenseutil.LicenseManager2.LS;

public class JUnit3Generator implements ScriptGenerator{

    @Override
    public String generate(ScenarioDocument script) {
        StringBuffer buf = new StringBuffer();
        // The class and test method names go through toIdentifier, but the reporter argument gets
        // the raw scenario name. The project path has each backslash doubled so it stays a valid
        // Java string literal, for example C:\proj becomes C:\\proj.
        String header = "//package <set your test package>;" + LS +
                "import com.experitest.client.*;" + LS +
                "import junit.framework.*;" + LS +
                "/**" + LS +
                " *" + LS +
                "*/" + LS +
                "public class " + CodeGenerators.toIdentifier(script.getName()) + " extends TestCase {" + LS +
                "    private String host = \"localhost\";" + LS +
                "    private int port = " + AppSettings.getInstance().getAgentPort() + ";" + LS +
                "    private String projectBaseDirectory = \"" + AppSettings.getInstance().getProject().getDirectory().getAbsolutePath().replaceAll("\\\\","\\\\\\\\") + "\";" + LS +
                "    protected Client client = null;" + LS +
                "" + LS +
                "    public void setUp(){" + LS +
                "        client = new Client(host, port, true);" + LS +
                "        client.setProjectBaseDirectory(projectBaseDirectory);" + LS +
                "        client.setReporter(\"xml\", \"reports\", \"" + script.getName() + "\");" + LS +
                "    }" + LS +
                "" + LS +
                "    public void test" + CodeGenerators.toIdentifier(script.getName()) + "(){" + LS;
        String footer = "    }" + LS +
                LS +
                "    public void tearDown(){" + LS +
                "        // Generates a report of the test case." + LS +
                "        // For more information - " + AppSettings.getInstance().getHelpLink("Report Of Executed Test", "SA") + LS +
                "        client.generateReport(false);" + LS +
                "        // Releases the client so that other clients can approach the agent in the near future. " + LS +
                "        client.releaseClient();" + LS +
                "    }" + LS +
                "}" + LS +
                "";
        buf.append(header);
        // The false, false arguments mean no RFT log line after each call and plain Java types for
        // result variables.
        JUnit4Generator.appendCommands(script,buf,false,false);
        buf.append(footer);
        return buf.toString();
    }

    @Override
    public String name() {
        return "Java (junit 3)";
    }

    @Override
    public String getFrameworkName() {
        return "Java JUnit4";
    }

    @Override
    public String getMimeType() {
        return "text/java";
    }
}
