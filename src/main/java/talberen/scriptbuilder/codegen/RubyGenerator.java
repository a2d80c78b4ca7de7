/*
 * Turns a scenario document into Ruby script text in one pass. A header loads the client library,
 * connects to the local agent on the configured port, and sets the project directory and the
 * reporter named after the document. Each step with a method becomes one line: a Ruby comment for
 * comment steps, otherwise a client call, optionally assigned to a numbered variable or wrapped in
 * an if block. A footer generates the report and releases the client.
 */
package talberen.scriptbuilder.codegen;

import static com.experitest.licenseutil.LicenseManager2.LS;

import talberen.scriptbuilder.ScenarioDocument;
import com.experitest.talberen.scenario.ScenarioStep;
import com.experitest.talberen.scenario.StepParameter;
import com.experitest.talberen.model.AppSettings;

import java.util.ArrayList;

/**
 *
 *         This class is used to generate the scenario Ruby script.
 */

public class RubyGenerator implements ScriptGenerator {

    @Override
    public String generate(ScenarioDocument doc) {
        String load = "load \"Client.rb\"";

        StringBuffer sb = new StringBuffer();
        // One counter is shared by all generated variable names
        int varCount = 0;

        // Add the disclaimer into the script
        String disclaimer = load + LS + LS +
                "# Create client using defaults or using hostname and port number" + LS;
        disclaimer += "client = Mobile::Client.new('127.0.0.1', " + AppSettings.getInstance().getAgentPort() + ", true)" + LS;
        // The regex "\\\\" matches one backslash and the replacement writes two, so C:\proj
        // becomes C:\\proj inside the Ruby string literal.
        disclaimer += "client.setProjectBaseDirectory(\""
                + AppSettings.getInstance().getProject().getDirectory().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\") +
                "\")" + LS;
        disclaimer += "client.setReporter2(\"html\", \"reports\", \""
                + doc.getName() + "\")" + LS + LS;

        // Add the scenario steps in a loop
        sb.append(disclaimer);

        for (ScenarioStep step : doc.getCommands()) {
            // Steps without a method produce no output.
            if (step.getMethod() == null) {
                continue;
            }
            // A comment step emits its first parameter's value; a comment step with no parameters
            // throws IndexOutOfBoundsException.
            if ("comment".equals(step.getMethod())) {
                sb.append("        ");
                sb.append("# ");
                sb.append(step.getParameters().get(0).getValue());
                sb.append(LS);
            } else {
                // Only the call line gets the '#'; the trailing end line of an if block is
                // commented separately below.
                if (!step.isEnabled()) {
                    sb.append("#");
                }
                boolean isIf = false;
                // STRING, STRING_ARRAY and INT assign the result to a variable named from the
                // shared counter, so a STRING step then an INT step give str0 and int1; BOOLEAN
                // opens an if without using the counter, and any other return type gets no prefix.
                switch (step.getReturnType()) {
                    case STRING:
                        sb.append("str" + varCount + " = ");
                        varCount++;
                        break;
                    case STRING_ARRAY:
                        sb.append("strArray" + varCount + " = ");
                        varCount++;
                        break;
                    case INT:
                        sb.append("int" + varCount + " = ");
                        varCount++;
                        break;
                    case BOOLEAN:
                        sb.append("if ");
                        isIf = true;
                        break;
                }

                sb.append("client.");
                sb.append(step.getMethod());
                sb.append("(");

                ArrayList<StepParameter> p = step.getParameters();
                // Tracks the first parameter so ", " goes only between parameters.
                boolean first = true;
                for (StepParameter param : p) {
                    if (!first) {
                        sb.append(", ");
                    }
                    first = false;

                    switch (param.getType()) {
                        case INT:
                            // Percentage values lose a trailing '%' and are converted through the
                            // client, e.g. "50%" horizontal becomes client.p2cx(50); a null value
                            // is appended as the text null.
                            if (param.isPercentage()) {
                                String valueStr = param.getValue();
                                valueStr =
                                        valueStr != null && valueStr.endsWith("%") ? valueStr.substring(0, valueStr
                                                .length() - 1) : valueStr;
                                if (param.isHorizontal()) {
                                    sb.append("client.p2cx(" + valueStr + ")");
                                } else {
                                    sb.append("client.p2cy(" + valueStr + ")");
                                }
                            } else {
                                // Plain INT and BOOLEAN values are written unquoted, exactly as
                                // stored.
                                sb.append(param.getValue());
                            }
                            break;
                        case BOOLEAN:
                            sb.append(param.getValue());
                            break;
                        default:
                            // All other parameter types are written as double-quoted strings,
                            // escaped by getEscapedValue with a backslash.
                            sb.append("\"");
                            sb.append(escape(param.getEscapedValue("\\")));
                            sb.append("\"");
                            break;
                    }
                }

                // A BOOLEAN step closes the call and adds a placeholder comment line and an end
                // line, commented as "#end" when the step is disabled.
                if (isIf) {
                    sb.append(")" + LS);
                    sb.append("    # If statement" + LS);
                    if (step.isEnabled()) {
                        sb.append("end" + LS);
                    } else {
                        sb.append("#end" + LS);
                    }
                } else {
                    sb.append(")" + LS);
                }
            }
        }

        // Add the closing disclaimer into the script

        disclaimer = LS + "# Generates a report of the test case." + LS
                + "# For more information - " + AppSettings.getInstance().getHelpLink("Report Of Executed Test", "SA") + LS;
        // The footer comes after all steps, so the report and release run once at the end of the
        // script.
        disclaimer += "client.generateReport2(false);" + LS;
        disclaimer += "# Releases the client so that other clients can approach the agent in the near future. " +
                LS +
                "client.releaseClient();";
        sb.append(disclaimer);

        return sb.toString();
    }

    private String escape(String text) {
        // Returns the text unchanged
        return text;
    }

    @Override
    public String name() {
        return "Ruby";
    }

    @Override
    public String getFrameworkName() {
        return "Ruby";
    }

    @Override
    public String getMimeType() {
        return "text/ruby";
    }

}
