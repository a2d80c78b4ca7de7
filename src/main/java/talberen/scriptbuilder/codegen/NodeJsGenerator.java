/*
 * Emits a Node.js script that drives the agent with the experitest_client package. Setup lines
 * come first, then one client call per scenario step, then the report and release lines for the
 * teardown step. The step loop follows the Java writer's rules but writes no setDevice
 * recommendation, has no cloud or RFT options, and indents only comment steps.
 */
package talberen.scriptbuilder.codegen;

import talberen.scriptbuilder.ScenarioDocument;
import com.experitest.talberen.scenario.ScenarioStep;
import com.experitest.talberen.scenario.StepParameter;
import com.experitest.talberen.model.AppSettings;

import java.util.ArrayList;

import static com.experitest.licenseutil.LicenseManager2.LS;

public class NodeJsGenerator implements ScriptGenerator {

    @Override
    public String generate(ScenarioDocument script) {
        StringBuffer buf = new StringBuffer();
        // Client setup uses the agent port from the settings and the project path with doubled
        // backslashes. It reports through setReporter2 in HTML, matching generateReport2 in the
        // footer.
        String header = "// Place the following code in the setup/before step of your testing framework" + LS +
                "// You must run 'npm install experitest_client' to be able to run this script" + LS +
                "// This will install experitst_client package and all required dependencies" + LS +
                "var client = require(\"experitest_client\");" + LS +
                LS +
                "// Create client using defaults or using hostname and port number"+ LS +
                "client.initialize('localhost', " + AppSettings.getInstance().getAgentPort() + ", " + "true" + ");" + LS +
                "client.setProjectBaseDirectory(\"" + AppSettings.getInstance().getProject().getDirectory().getAbsolutePath().replaceAll("\\\\","\\\\\\\\") + "\");" + LS +
                "client.setReporter2(\"html\", \"reports\", \"" + script.getName() + "\");" + LS +
                "// End of setup/before code" + LS +
                LS;
        String footer = LS +
                "// Place the following code in the teardown/after step of your testing framework" + LS +
                "// Generates a report of the test case." + LS +
                "// For more information - " + AppSettings.getInstance().getHelpLink("Report Of Executed Test", "SA") + LS +
                "client.generateReport2(false);" + LS +
                "// Releases the client so that other clients can approach the agent in the near future. " + LS +
                "client.releaseClient();" + LS +
                "// End of teardown/after code" + LS;
        buf.append(header);
        ArrayList<ScenarioStep> commands = script.getCommands();
        int stringVarIndex = 0;
        // Steps without a method are skipped before the comment check, so they emit nothing at
        // all.
        for (ScenarioStep scenarioStep : commands) {
            if (scenarioStep.getMethod() == null) {
                continue;
            }
            else if("comment".equals(scenarioStep.getMethod())){
                buf.append("        ");
                buf.append("// ");
                buf.append(((StepParameter) scenarioStep.getParameters().get(0)).getValue());
                buf.append(LS);
                continue;
            }
            if (!scenarioStep.isEnabled()) {
                buf.append("//");
            }
            boolean hasIf = false;
            // A single counter numbers strVar, intVar and strArrayVar alike; a STRING step then an
            // INT step gives strVar0 and intVar1.
            switch (scenarioStep.getReturnType()) {
                case BOOLEAN:
                    buf.append("if(");
                    hasIf = true;
                    break;
                case STRING:
                    buf.append("var strVar" + stringVarIndex + " = ");
                    stringVarIndex++;
                    break;
                case INT:
                    buf.append("var intVar" + stringVarIndex + " = ");
                    stringVarIndex++;
                    break;
                case STRING_ARRAY:
                    buf.append("var strArrayVar" + stringVarIndex + " = ");
                    stringVarIndex++;
                    break;
            }

            buf.append("client.");
            // The JavaScript client names its methods as the Java client does.
            buf.append(scenarioStep.getMethod());
            buf.append("(");
            boolean firstParam = true;
            ArrayList<StepParameter> params = (ArrayList<StepParameter>) (ArrayList) scenarioStep.getParameters();
            for (StepParameter param : params) {
                if (!firstParam) {
                    buf.append(", ");
                }
                firstParam = false;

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
                        // Any value other than the exact text "true" is written as false, so
                        // "TRUE" or an empty value becomes false.
                        buf.append("true".equals(param.getValue())? "true" : "false");
                        break;
                    default:
                        buf.append("\"");
                        buf.append(param.getEscapedValue("\\"));
                        buf.append("\"");
                        break;
                }
            }
            // For a disabled step the closing brace is commented out along with the if line, so
            // the braces stay balanced.
            if (hasIf) {
                buf.append(")){" + LS);
                buf.append("    // If statement" + LS);
                if (scenarioStep.isEnabled()) {
                    buf.append("}" + LS);
                } else {
                    buf.append("//}" + LS);
                }
            } else {
                buf.append(");" + LS);
            }
        }
        // The footer goes last so that the teardown comes after every step.
        buf.append(footer);
        return buf.toString();
    }

    @Override
    public String name() {
        return "Javascript-Node.js";
    }

    @Override
    public String getFrameworkName() {
        return "Working From Code Environment";
    }

    @Override
    public String getMimeType() {
        return "text/javascript";
    }

}
