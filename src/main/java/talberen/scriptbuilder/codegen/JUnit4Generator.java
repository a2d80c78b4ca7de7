/*
 * Generates a JUnit 4 test class and holds appendCommands, the step writer that the JUnit 3 and
 * RFT generators also use. generate builds the annotated class header, appends the steps and
 * closes with an @After teardown that generates the report and releases the client. appendCommands
 * turns each scenario step into one client call line, and its flags adapt the output for RFT
 * logging and for cloud scripts.
 */
package talberen.scriptbuilder.codegen;

import talberen.scriptbuilder.ScenarioDocument;
import com.experitest.talberen.scenario.ScenarioStep;
import com.experitest.talberen.scenario.StepParameter;
import com.experitest.talberen.model.AppSettings;

import java.util.ArrayList;
import java.util.Arrays;

import static com.experitest.licenseutil.LicenseManager2.LS;

public class JUnit4Generator implements ScriptGenerator {

    @Override
    public String generate(ScenarioDocument script) {
        StringBuffer buf = new StringBuffer();
        // Same layout as the JUnit 3 header, but setUp and the test method are marked with @Before
        // and @Test instead of relying on a TestCase superclass.
        String header = "//package <set your test package>;" + LS +
                "import com.experitest.client.*;" + LS +
                "import org.junit.*;" + LS +
                "/**" + LS +
                " *" + LS +
                "*/" + LS +
                "public class " + CodeGenerators.toIdentifier(script.getName()) + " {" + LS +
                "    private String host = \"localhost\";" + LS +
                "    private int port = " + AppSettings.getInstance().getAgentPort() + ";" + LS +
                "    private String projectBaseDirectory = \"" + AppSettings.getInstance().getProject().getDirectory().getAbsolutePath().replaceAll("\\\\","\\\\\\\\") + "\";" + LS +
                "    protected Client client = null;" + LS +
                "" + LS +
                "    @Before" + LS +
                "    public void setUp(){" + LS +
                "        client = new Client(host, port, true);" + LS +
                "        client.setProjectBaseDirectory(projectBaseDirectory);" + LS +
                "        client.setReporter(\"xml\", \"reports\", \"" + script.getName() + "\");" + LS +
                "    }" + LS +
                "" + LS +
                "    @Test" + LS +
                "    public void test" + CodeGenerators.toIdentifier(script.getName()) + "(){" + LS;
        String footer = "    }" + LS +
                LS +
                "    @After" + LS +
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
        appendCommands(script, buf,false,false);
        buf.append(footer);
        return buf.toString();
    }

    /**
     * Writes each step at eight-space indentation. isRft adds a logSeeTestCommand call after every
     * emitted call. isCloud declares result variables with var and comments out device setup
     * commands.
     */
    public static void appendCommands(ScenarioDocument script, StringBuffer buf, boolean isRft, boolean isCloud) {
        ArrayList<ScenarioStep> commands = script.getCommands();
        // One counter numbers string, int and array results alike, so names never clash across
        // types; a STRING step then an INT step gives str0 and int1.
        int stringVarIndex = 0;
        for (int i = 0; i < commands.size(); i++) {
            ScenarioStep scenarioStep = commands.get(i);
            // A comment step is written as a Java line comment from its first parameter, so it
            // must have at least one parameter. Because it continues the loop, a leading comment
            // step also skips the setDevice recommendation below.
            if("comment".equals(scenarioStep.getMethod())){
                buf.append("        ");
                buf.append("// ");
                buf.append(((StepParameter) scenarioStep.getParameters().get(0)).getValue());
                buf.append(LS);
                continue;
            }else if (i == 0 && !Arrays.asList("setDevice","setApplicationTitle","waitForDevice").contains(scenarioStep.getMethod())) {
                buf.append("        // it is recommended to start your script with SetDevice command:" + LS);
                buf.append("        // client.setDevice( <Device Name>);" + LS);
            }
            boolean isSetApplicationTitle = "setDevice".equals(scenarioStep.getMethod()) ||
                    "setApplicationTitle".equals(scenarioStep.getMethod());
            // The trailing "//" is followed on the same line by the indented call, which turns the
            // whole device setup call into a comment.
            if ((isCloud)&&Arrays.asList("setDevice","setApplicationTitle","waitForDevice").contains(scenarioStep.getMethod())){
                buf.append("        // This command is not applicable for Cloud cleanup and Load environment "+LS );
                buf.append("        //");
            }
            // Steps with no method produce no call line.
            if (scenarioStep.getMethod() != null) {
                buf.append("        ");
                // Disabled steps are still written, but commented out, so they stay visible in the
                // generated code.
                if (!scenarioStep.isEnabled()) {
                    buf.append("//");
                }
                boolean hasIf = false;
                // BOOLEAN results become an if condition, and STRING, INT and STRING_ARRAY results
                // are assigned to a numbered variable. Any other return type leaves a bare call
                // statement.
                switch (scenarioStep.getReturnType()) {
                    case BOOLEAN:
                        buf.append("if(");
                        hasIf = true;
                        break;
                    case STRING:
                        if(isCloud){buf.append("var str" + stringVarIndex + " = ");}else{ buf.append("String str" + stringVarIndex + " = ");}
                        stringVarIndex++;
                        break;
                    case INT:
                        if(isCloud){buf.append("var int" + stringVarIndex + " = ");}else{ buf.append("int int" + stringVarIndex + " = ");}
                        stringVarIndex++;
                        break;
                    case STRING_ARRAY:
                        if(isCloud){buf.append("var strArray" + stringVarIndex + " = ");}else{buf.append("String [] strArray" + stringVarIndex + " = ");}
                        stringVarIndex++;
                        break;
                }

                buf.append("client.");
                buf.append(scenarioStep.getMethod());
                buf.append("(");
                boolean firstParam = true;
                ArrayList<StepParameter> params = (ArrayList<StepParameter>) (ArrayList) scenarioStep.getParameters();
                for (StepParameter param : params) {
                    if (!firstParam) {
                        buf.append(", ");
                    }
                    firstParam = false;

                    // Percentage INT values lose a trailing % and are wrapped in a conversion
                    // call, so a horizontal "50%" becomes client.p2cx(50). Plain INT and BOOLEAN
                    // values are written as given, and every other type is quoted with backslash
                    // escaping.
                    switch (param.getType()) {
                        case INT:
                            if (param.isPercentage()) {
                                String paramValue = param.getValue();
                                if (paramValue != null && paramValue.endsWith("%")) {
                                    paramValue = paramValue.substring(0, paramValue.length() - 1);
                                }
                                if (param.isHorizontal()) {
                                    buf.append("client.p2cx(" + paramValue + ")");
                                } else {
                                    buf.append("client.p2cy(" + paramValue + ")");
                                }
                            } else {
                                buf.append(param.getValue());
                            }
                            break;
                        case BOOLEAN:
                            buf.append(param.getValue());
                            break;
                        default:
                            buf.append("\"");
                            buf.append(param.getEscapedValue("\\"));
                            buf.append("\"");
                            break;
                    }
                }
                // The if block is closed straight away around a placeholder comment. For a
                // disabled step the closing brace is commented out too, so braces stay balanced
                // either way.
                if (hasIf) {
                    buf.append(")){" + LS);
                    buf.append("            // If statement" + LS);
                    if (!scenarioStep.isEnabled()){
                        buf.append("        //}" + LS);
                    }else{
                        buf.append("        }" + LS);
                    }
                } else {
                    buf.append(");" + LS);
                }
                // The log line follows the step's enabled state, so a disabled call is never
                // logged.
                if (isRft) {
                    if (!scenarioStep.isEnabled()) {
                        buf.append("        //logSeeTestCommand();" + LS);
                    } else {
                        buf.append("        logSeeTestCommand();"+LS );
                    }
                }
            }
        }
    }

    @Override
    public String name() {
        return "Java (junit 4)";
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
