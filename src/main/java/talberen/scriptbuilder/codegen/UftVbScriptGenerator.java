/*
 * Turns a scenario document into VBScript text. A header creates the client through a .NET factory
 * from a library under the working directory, connects to the local agent and sets the project
 * directory and reporter. Each step becomes a client call followed by code that calls a Report
 * subroutine, with extra lines for boolean checks and string arrays. A footer releases the client,
 * clears the object and defines Report, which waits for the step's output file and logs pass or
 * fail. Comment steps and disabled steps are written with the VBScript comment mark.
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
 *         This class is used to generate the scenario VBScript that outputs
 *         to QTP(s)
 * 
 */

public class UftVbScriptGenerator implements ScriptGenerator {

	@Override
	public String generate(ScenarioDocument doc) {
		StringBuffer sb = new StringBuffer();
		
		// One counter is shared by all generated variable names
		int varCount = 0;
		String commentLine = "'";
		String base = System.getProperty("user.dir");
		// Doubles every backslash in the working directory, e.g. C:\app becomes C:\\app in the
		// emitted path literal.
		String s = base.replaceAll("\\\\", "\\\\\\\\");
		
		String disclaimer =
				"Set client = DotNetFactory.CreateInstance(\"experitestClient.Client\", \""+s+"\\\\clients\\\\C#\\\\imageClient.dll\", \"127.0.0.1\", "
				+AppSettings.getInstance().getAgentPort()+", true"+ ")"+LS +
				"client.SetProjectBaseDirectory \""+AppSettings.getInstance().getProject().getDirectory().getAbsolutePath().replaceAll("\\\\", "\\\\\\\\")   +"\""+LS +
				"client.SetReporter \"dummy\", \"reports\", \""+doc.getName()+"\"" + LS ;
		sb.append(disclaimer);

		ScenarioStep step;
		StepParameter param;
		ArrayList<StepParameter> p;

		for (ScenarioStep s2 : doc.getCommands()) {
			step = s2;
			if (step.getMethod() == null) {
				continue;
			}
			if ("comment".equals(step.getMethod())) {
				sb.append("' ");
				sb.append(step.getParameters().get(0).getValue());
				sb.append(LS);
			} else {
				if (!step.isEnabled()) {
					// Only the call line is prefixed; each following line of a disabled step is
					// commented on its own below.
					sb.append(commentLine);
				}
				boolean isIf = false;
				boolean isReporter = false;
				boolean isArray = false;
				// STRING and INT assign to a numbered variable. BOOLEAN wraps the call in StrComp
				// and also advances the counter, so BOOLEAN then STRING gives str1. VOID and
				// STRING_ARRAY mark the step as a statement call without parentheses.
				switch (step.getReturnType()) {
					case STRING:
						sb.append("str" + varCount + " = ");
						varCount++;
						break;
					case INT:
						sb.append("int" + varCount + " = ");
						varCount++;
						break;
					case BOOLEAN:
						sb.append("If StrComp (");
						isIf = true;
						varCount++;
						break;
					case VOID:
						isReporter = true;
						break;
					case STRING_ARRAY:
						isReporter = true;
						isArray = true;				
						break;
				}
				sb.append("client.");
				// Fix capitalization for method
				sb.append(firstCharToUpper(("release".equalsIgnoreCase(step.getMethod()) ? "ReleaseDevice"
						: step.getMethod())));

				sb.append(" ");
				

				// Parentheses wrap the arguments only for calls whose value is used; statement
				// calls take bare arguments.
				if (!isReporter) {
					sb.append("( ");
				}
				p = step.getParameters();
				boolean firstParam = true;
				for (StepParameter p2 : p) {
					param = p2;
					if (!firstParam) {
						sb.append(", ");
					}
					firstParam = false;

					switch (param.getType()) {
						case INT:
							if (param.isPercentage()) {
								String valueStr = param.getValue();
								valueStr = 
									valueStr != null && 
									valueStr.endsWith("%") ? 
									valueStr.substring(0, valueStr.length() - 1) : 
									valueStr;
								if (param.isHorizontal()) {
									sb.append("client.P2cx(" + valueStr+ ")");
								} else {
									sb.append("client.P2cy(" + valueStr + ")");
								}
							} else {
								sb.append(param.getValue());
							}
							break;
						case BOOLEAN:
							sb.append(param.getValue());
							break;	
						default:
							sb.append("\"");							
							// String parameters are quoted and escaped by getEscapedValue with a
							// double quote.
							sb.append(param.getEscapedValue("\""));
							sb.append("\"");
							break;
					}
				}
				if (!isReporter) {
					sb.append(" )");
				}
				// Example: an enabled BOOLEAN step yields "If StrComp (client.X ( args ), "True")
				// = 0 Then", a Report call, a comment line, Else, another Report and End If. Each
				// line is commented out when the step is disabled.
				if (isIf) {
					sb.append(", \"True\") = 0 Then" + LS);
					if (step.isEnabled()) {
						sb.append("\tReport" + LS);
					} else {
						sb.append("\t'Report" + LS);
					}
					sb.append("\t'If statement" + LS);
					if (step.isEnabled()) {
						sb.append("Else" + LS);
						sb.append("\tReport" + LS);
						sb.append("End If" + LS);
					} else {
						sb.append("'Else" + LS);
						sb.append("\t'Report" + LS);
						sb.append("'End If" + LS);
					}
				} else if (isArray){
					sb.append(LS
						+ (step.isEnabled() ? "" : "'")
						+ "Report"+LS);
					sb.append((step.isEnabled() ? "" : "'")
						+ "ArraySize = Cint (client.GetLastStringArrayLength) - 1"+LS);
					sb.append((step.isEnabled() ? "" : "'")
						+ "ReDim StrArr(ArraySize)"+LS);
					sb.append((step.isEnabled() ? "" : "'")
						+ "For Iterator = 0 To (ArraySize)"+LS);		
					sb.append((step.isEnabled() ? "" : "'")
						+ "    StrArr(Iterator) = client.GetLastStringFromArray(Iterator)"+LS);
					sb.append((step.isEnabled() ? "" : "'")
						+ "Next"+LS);
				}
				else {
					// Every other step is followed by a Report call on its own line.
					if (step.isEnabled()) {
						sb.append(LS + "Report" + LS);
					} else {
						sb.append(LS + "'Report" + LS);
					}
				}
			}
		}

		// Release the client and define the Report sub called after each step
		String closure = 
			LS +
			"'Tell the server to release this client's resources"+LS+
			"'and make the devices used by it available to others:"+LS+
			"client.releaseClient"+LS+
			"'In VBScript we must also release the COM Object Instance,"+LS+
			"'otherwise it keeps a live thread that pings the server:"+LS+
			"set client = nothing" + LS
			+ LS + LS + "Sub Report()"+LS
			+ "Dim logLine, outFile, status, errorMessage"+LS
			+ "logLine = client.GetResultValue (\"logLine\")"+LS
			+ "outFile = client.GetResultValue(\"outFile\")"+LS
			+ "'Waiting 10 seconds for the report image to be saved to disk:"+LS
			+ "Set fso = CreateObject(\"Scripting.FileSystemObject\")"+LS
			+ "timeLimit = DateAdd(\"s\", 10, Now())"+LS
			+ "Do Until (Now() > timeLimit OR fso.FileExists(outFile))"+LS
			+ "Loop"+LS+LS
			+ "status = client.GetResultValue(\"status\")"+LS
			+ "If StrComp (status, \"True\") = 0 then"+LS
			+ "\tReporter.ReportEvent micPass, logLine, \"\", outFile"+LS
			+ "Else "+LS
			+ "\terrorMessage = client.GetResultValue(\"errorMessage\")" + LS
			+ "\tReporter.ReportEvent micFail, logLine, errorMessage, outFile"+LS
			+ "End If"+LS
			+ "End Sub"+LS;
		// Report reads the logLine and outFile results, loops for up to 10 seconds until outFile
		// exists, then logs micPass when status is "True" and otherwise micFail with the
		// errorMessage result.
		sb.append(closure);
		return sb.toString();
	}

	@Override
	public String name() {
		return "UFT(QTP) Vbscript";
	}

    /**
     * capitalizes the first character of a string.
     * 
     * @param s
     * @return the string with first character uppercased. null or empty string
     *         are returned as is.
     */
	
	public static String firstCharToUpper(String s) {
		// With length one, toUpperCase is applied to the whole string; longer strings keep
		// everything after the first character unchanged.
		if ((s == null) || (s.length() == 0)) {
			return s;
		}

		if (s.length()==1){
			return s.toUpperCase();
		}
		
		return s.substring(0, 1).toUpperCase() + s.substring(1);
	}

	@Override
	public String getFrameworkName() {
		return "HP Unified Functional Testing (UFT)";
	}

    @Override
    public String getMimeType() {
        return "text/vb";
    }

}
