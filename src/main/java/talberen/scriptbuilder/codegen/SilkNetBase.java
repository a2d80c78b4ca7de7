/*
 * Generates the source of a C# NUnit test class from a scenario document. generate builds all of
 * the text in one StringBuilder, with lines ending in LS. The class starts with using lines and
 * fields for the agent host, port and project folder. SetUp creates the client and its XML
 * reporter, the test method makes one client call per scenario step, and TearDown writes the
 * report and releases the client. name, getFrameworkName and getMimeType return the fixed labels
 * that ScriptGenerator asks for.
 */
package talberen.scriptbuilder.codegen;

import talberen.scriptbuilder.ScenarioDocument;
import com.experitest.talberen.scenario.ScenarioStep;
import com.experitest.talberen.scenario.StepParameter;
import com.experitest.talberen.model.AppSettings;

import static com.experitest.licenseutil.LicenseManager2.LS;

/**
 * Emits a C# NUnit class whose SetUp, test and TearDown methods wrap the scenario commands.
 */
public class SilkNetBase implements ScriptGenerator {

	/** The name of the C# generator. */
	public static final String name = "C# (NUnit)";

	@Override
	public String generate(ScenarioDocument script) {
		// The class name and the test method name both use the scenario name made into an
		// identifier, while the reporter line below uses the name as it is.
		String className = CodeGenerators.toIdentifier(script.getName());
		StringBuilder buf = new StringBuilder();
		buf.append("using System;" + LS + "using NUnit.Framework;" + LS + "using experitestClient;" + LS + LS);
		buf.append("[TestFixture]" + LS + "public class " + className + LS + "{" + LS);
		buf.append("    private string host = \"localhost\";" + LS);
		buf.append("    private int port = " + AppSettings.getInstance().getAgentPort() + ";" + LS);
		// A C# verbatim string (@"...") keeps the backslashes of a Windows path as they are.
		buf.append("    private string projectBaseDirectory = @\""
				+ AppSettings.getInstance().getProject().getDirectory().getAbsolutePath() + "\";" + LS);
		buf.append("    private Client client = null;" + LS + LS);
		buf.append("    [SetUp]" + LS + "    public void SetupTest()" + LS + "    {" + LS);
		buf.append("        client = new Client(host, port, true);" + LS);
		buf.append("        client.SetProjectBaseDirectory(projectBaseDirectory);" + LS);
		buf.append("        client.SetReporter(\"xml\", \"reports\", \"" + script.getName() + "\");" + LS);
		buf.append("    }" + LS + LS);
		buf.append("    [Test]" + LS + "    public void Test" + className + "()" + LS + "    {" + LS);
		// One counter is shared by every result type, so variable names run str0, int1, str2 and
		// so on, and no two steps get the same name.
		int varIndex = 0;
		for (ScenarioStep step : script.getCommands()) {
			// A step with no method writes nothing. A comment step writes its first parameter as a
			// C# comment and skips the enabled check.
			if (step.getMethod() == null)
				continue;
			buf.append("        ");
			if ("comment".equals(step.getMethod())) {
				buf.append("// " + step.getParameters().get(0).getValue() + LS);
				continue;
			}
			// A disabled step is still written, behind //, so it stays in the class as
			// commented-out code.
			if (!step.isEnabled())
				buf.append("//");
			boolean hasIf = false;
			// The return type decides the left side. A boolean call becomes an if condition with
			// an empty body. A string, int or string-array result goes into a new variable. Any
			// other type is called as a plain statement.
			switch (step.getReturnType()) {
			case BOOLEAN:
				buf.append("if(");
				hasIf = true;
				break;
			case STRING:
				buf.append("string str" + varIndex++ + " = ");
				break;
			case INT:
				buf.append("int int" + varIndex++ + " = ");
				break;
			case STRING_ARRAY:
				buf.append("string[] strArray" + varIndex++ + " = ");
				break;
			default:
				break;
			}
			// C# client methods start with a capital letter, so a step method "click" becomes
			// client.Click(.
			buf.append("client." + Character.toUpperCase(step.getMethod().charAt(0)) + step.getMethod().substring(1) + "(");
			boolean first = true;
			for (StepParameter param : step.getParameters()) {
				if (!first)
					buf.append(", ");
				first = false;
				// Int and boolean values are written bare. Every other parameter is quoted, with
				// its value escaped by the parameter using a backslash.
				switch (param.getType()) {
				case INT:
				case BOOLEAN:
					buf.append(param.getValue());
					break;
				default:
					buf.append("\"" + param.getEscapedValue("\\") + "\"");
				}
			}
			if (hasIf)
				buf.append("))" + LS + "        {" + LS + "            // If statement" + LS + "        }" + LS);
			else
				buf.append(");" + LS);
		}
		buf.append("    }" + LS + LS);
		buf.append("    [TearDown]" + LS + "    public void TearDown()" + LS + "    {" + LS);
		buf.append("        client.GenerateReport(false);" + LS + "        client.ReleaseClient();" + LS + "    }" + LS + "}" + LS);
		return buf.toString();
	}

	@Override
	public String name() {
		return name;
	}

	@Override
	public String getFrameworkName() {
		return "C# NUnit";
	}

	@Override
	public String getMimeType() {
		return "text/cs";
	}
}
