/*
 * Turns a recorded scenario into the source of a JUnit test class that drives a device through an
 * Appium client. generate creates a ScriptSession from the scenario, emits imports chosen from the
 * session's flags, then builds the class body from field declarations, a @Before setUp that fills
 * DesiredCapabilities and creates the driver, one @Test method and an @After tearDown. Each
 * scenario step goes through translateCommand, which picks an element or driver translation by
 * step kind and falls back to a generic call on driver.getClient() when that yields null. The one
 * session object is passed to every builder and supplies device and target details plus the
 * numeric suffixes used in generated variable names. Everything is built as lists of lines,
 * indented in steps of four spaces, and joined only at the end.
 */
package talberen.scriptbuilder.codegen;

import talberen.scriptbuilder.ScenarioDocument;

import com.experitest.image.agent.cloud.CloudAgent;
import com.experitest.talberen.CloudServerInfo;
import com.experitest.talberen.scenario.CommandKind;
import com.experitest.talberen.scenario.ScenarioStep;
import com.experitest.talberen.scenario.StepParameter;
import com.experitest.talberen.model.AppSettings;
import com.experitest.licenseutil.LicenseManager2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Java Appium script writer
 */
public class JavaAppiumScriptWriter implements ScriptGenerator {

	public static final Logger log = Logger.getLogger(JavaAppiumScriptWriter.class.getName());

	/**
	 * One indentation level in the generated source is four spaces; indent(level, ...) repeats it,
	 * so level 2 gives eight spaces.
	 */
	private static final String INDENT = StringUtils.repeat(' ', 4);

	/**
	 * Applies commons-lang Java escaping so arbitrary text such as quotes, backslashes or newlines
	 * can be placed inside a generated string literal and still compile.
	 */
	private static String escapeJavaString(String s) {
		return StringEscapeUtils.escapeJava(s);
	}

	/**
	 * The emitted host and port fields feed the fallback driver URL written at the end of setUp,
	 * and testName is taken from the scenario script's name.
	 */
	private static java.util.List<String> buildFieldDeclarations(ScriptSession session) {
		String reportDirectory = AppSettings.getInstance().getProject().getReportDirectory().getAbsolutePath()
				.replaceAll("\\\\", "\\\\\\\\");
		List<String> lines = Arrays.asList("private String host = \"localhost\";",
				"private int port = " + AppSettings.getInstance().getAgentPort() + ";", "private String reportDirectory = \"reports\";",
				"private String reportFormat = \"xml\";", "private String testName = \"" + session.script.getName() + "\";",
				"protected " + session.getDriverName(true) + " driver = null;");
		return lines;
	}

	private static java.util.List<String> buildTearDownLines() {
		List<String> lines = Arrays.asList("", "@After", "public void tearDown() {", indentOne("driver.quit();"), "}");
		return lines;
	}

	/**
	 * Turns one step parameter into a Java argument expression: INT and BOOLEAN values go in as
	 * bare literals, and anything else becomes a quoted string using the parameter's own escaping.
	 */
	private static String toArgumentCode(StepParameter parameter) {
		switch (parameter.getType()) {
		case INT:
			// A percentage INT is not a literal pixel value, so it is wrapped in a client
			// conversion call, for example "50%" on a horizontal parameter becomes client.p2cx(50)
			// and on a vertical one client.p2cy(50).
			if (!parameter.isPercentage()) {
				return parameter.getValue();
			}

			// The trailing percent sign is dropped so only the number reaches the conversion call;
			// a value without it is passed through as is.
			String v = parameter.getValue();
			if (v != null && v.endsWith("%")) {
				v = v.substring(0, v.length() - 1);
			}

			if (parameter.isHorizontal()) {
				return "client.p2cx(" + v + ")";
			} else {
				return "client.p2cy(" + v + ")";
			}
		case BOOLEAN:
			return parameter.getValue();
		// Any other type, such as text, is wrapped in double quotes.
		default:
			return '"' + parameter.getEscapedValue("\\") + '"';
		}
	}

	/**
	 * Fallback translation: calls the step's method by name on driver.getClient(), passing each
	 * parameter through toArgumentCode joined with ", ", and shapes the line by the declared
	 * return type.
	 */
	private static java.util.List<String> translateGenericCommand(ScriptSession session, ScenarioStep step) {
		try {
			String args = String.join(", ", step.getParameters().stream().map(JavaAppiumScriptWriter::toArgumentCode)
					.collect(Collectors.toList()));
			String cmd = String.format("driver.getClient().%s(%s)", step.getMethod(), args);

			java.util.List<String> lines = new ArrayList<>();
			// Non-void results are stored in a new local whose name gets the session's next
			// sequence number, so two STRING steps give str1 and str2 style names rather than
			// duplicates; a BOOLEAN result becomes an empty if block for the user to fill.
			switch (step.getReturnType()) {
			case VOID:
				lines.add(cmd + ";");
				break;
			case BOOLEAN:
				lines.add("if (" + cmd + ") {");
				lines.add(indentOne("// If statement"));
				lines.add("}");
				break;
			case STRING:
				lines.add("String str" + session.nextSequence() + " = " + cmd + ";");
				break;
			case INT:
				lines.add("int int" + session.nextSequence() + " = " + cmd + ";");
				break;
			case STRING_ARRAY:
				lines.add("String[] strArray" + session.nextSequence() + " = " + cmd + ";");
				break;
			case INT_ARRAY:
				lines.add("int[] intArray" + session.nextSequence() + " = " + cmd + ";");
				break;
			default:
				break;
			}
			return lines;
		} catch (Exception ex) {
			return Arrays.asList("Failed to translate command");
		}
	}

	/**
	 * Maps known driver-level methods, matched case-insensitively, to dedicated Appium calls; an
	 * unknown method returns null so translateCommand falls back to the generic client call.
	 * Parameters are trimmed values read by position, so each case expects the step to carry at
	 * least the indices it reads.
	 */
	private static java.util.List<String> translateDriverCommand(ScriptSession session, ScenarioStep step) {
		List<String> codes = new ArrayList<>();

		String[] args = step.getParameters().stream().map(StepParameter::getValue).map(String::trim)
				.toArray(size -> new String[size]);

		switch (step.getMethod().toLowerCase()) {
		case "launch":
			// On Android the first argument is split at the slash into package and activity, e.g.
			// "pkg/.Main" gives startActivity("pkg", ".Main"); with no slash the activity is the
			// empty string.
			if (session.device.isAndroid()) {
				String parts[] = args[0].split("/");
				String pkg = parts.length >= 1 ? parts[0].trim() : "";
				String activity = parts.length >= 2 ? parts[1].trim() : "";
				codes.add(String.format("driver.startActivity(\"%s\", \"%s\");", pkg, activity));
			} else {
				codes.add(String.format("driver.launchApp(\"%s\");", args[0]));
			}
			return codes;
		// The script text is taken from the fourth parameter and escaped so it can be embedded in
		// the generated executeScript literal.
		case "hybridrunjavascript": // hybridRunJavaScript
			String script = args[3];
			script = escapeJavaString(script.trim());
			codes.add(String.format("Object result%d = driver.executeScript(\"%s\");",
					session.nextIndex("hybridrunjavascript"), script));
			return codes;
		case "getvisualdump": // getVisualDump
			codes.add(String.format("String pageSource%d = driver.getPageSource();", session.nextIndex("getvisualdump")));
			return codes;
		// The five parameters are passed through unquoted in their recorded order as the swipe
		// call's arguments.
		case "dragcoordinates":
			String a0 = args[0];
			String a1 = args[1];
			String a2 = args[2];
			String a3 = args[3];
			String a4 = args[4];
			codes.add(String.format("driver.swipe(%s, %s, %s, %s, %s);", a0, a1, a2, a3, a4));
			return codes;
		case "capture": // capture
			codes.add(String.format("File screenshotFile%d = driver.getScreenshotAs(OutputType.FILE);",
					session.nextIndex("capture")));
			return codes;
		case "pinch":
			String a00 = args[0];
			String a11 = args[1];
			codes.add(String.format("driver.pinch(%s, %s);", a00, a11));
			return codes;
		case "setcontext":
			codes.add(String.format("driver.context(\"%s\");", args[0]));
			return codes;
		case "install":
			codes.add(String.format("driver.installApp(\"%s\");", escapeJavaString(args[0])));
			return codes;
		case "uninstall":
			codes.add(String.format("driver.removeApp(\"%s\");", escapeJavaString(args[0])));
			return codes;
		case "sleep":
			codes.add(String.format("driver.sleep(%s);", args[0]));
			return codes;
		case "elementlistselect":
			codes.add(String.format("driver.getClient().elementListSelect(\"%s\", \"%s\", 0, %s);", args[0], args[1], args[2]));
			return codes;
		// The first parameter is a direction word mapped to a SwipeElementDirection constant; the
		// other two are passed through unquoted.
		case "swipe":
			String a000 = swipeDirectionConstant(args[0]);
			String a111 = args[1];
			String a222 = args[2];
			codes.add(String.format("driver.swipe(%s, %s, %s);", a000, a111, a222));
			return codes;
		// The raw, untrimmed first parameter is used here, so leading and trailing spaces in the
		// text survive.
		case "sendtext":
			// Escape the text so that the generated code compiles.
			String reportingStr = "\"" + escapeJavaString((step.getParameters().get(0).getValue())) + "\"";
			codes.add(String.format("driver.sendKeys(%s);", reportingStr));
			return codes;
		case "deviceaction":
			codes.add(String.format("driver.deviceAction(\"%s\");", args[0]));
			return codes;
		case "getdevicesinformation":
			codes.add(String.format("String devicesInformation%d = driver.getDevicesInformation();", session.nextIndex("getdevicesinformation")));
			return codes;
		case "closekeyboard":
			codes.add("driver.closeKeyboard();");
			return codes;
		default:
			return null;
		}
	}

	/**
	 * Matches the direction case-insensitively after trimming; null and unrecognised words both
	 * yield LEFT, so the generated code always names a valid constant.
	 */
	private static String swipeDirectionConstant(String dir) {
		if (dir == null) {
			return "SwipeElementDirection.LEFT";
		}

		switch (dir.toLowerCase().trim()) {
		case "right":
			return "SwipeElementDirection.RIGHT";
		case "left":
			return "SwipeElementDirection.LEFT";
		case "up":
			return "SwipeElementDirection.UP";
		case "down":
			return "SwipeElementDirection.DOWN";
		default:
			return "SwipeElementDirection.LEFT";
		}
	}

	/**
	 * Steps without a method produce no lines. A "comment" step becomes a Java line comment.
	 */
	private static java.util.List<String> translateCommand(ScriptSession session, ScenarioStep step) {
		if (step.getMethod() == null)
			return new ArrayList<>();

		if ("comment".equals(step.getMethod())) {
			return Arrays.asList("// " + step.getParameters().get(0).getValue());
		}

		java.util.List<String> codes = null;
		// ELEMENT steps try the locator-based translation first and all other kinds try the
		// driver-level one; either returns null for a method it does not handle.
		switch (step.getKind()) {
		case ELEMENT:
			codes = translateElementCommand(session, step);
			break;
		default:
			codes = translateDriverCommand(session, step);
			break;
		}

		if (codes == null) {
			codes = translateGenericCommand(session, step);
		}

		// A step that is disabled in the session is still emitted, but every one of its lines is
		// turned into a line comment so the generated class keeps compiling.
		return codes.stream().map(line -> (!session.isCommandEnabled(step) 
				? "// " + line
				: line))
				.collect(Collectors.toList());
	}

	/**
	 * The first parameter of an element step holds its locator text.
	 */
	private static String locatorOf(ScenarioStep step) {
		String by = step.getParameters().get(0).getValue();
		return toByLocator(by);
	}

	/**
	 * Converts "strategy=value" locator text into a Selenium By expression: id, class or
	 * classname, linktext or text, and xpath prefixes are recognised case-insensitively, and
	 * anything else is turned into an XPath by toXpathLocator. Example: "ID=login" gives
	 * By.id("login").
	 */
	private static String toByLocator(String by) {
		if (by == null) {
			return "< locator is empty >";
		}

		// the xpath fallback works on the untrimmed input
		String original = by;
		by = by.trim();

		// Only the first equals sign splits strategy from value, so a value may itself contain
		// "=".
		int index = by.indexOf("=");

		String value = "";
		if (index > 0) {
			// A prefix with nothing after it, such as "xpath=", produces an empty string literal,
			// giving By.xpath("").
			if (index + 1 >= by.length()) {
				value = "\"\"";
			} else {
				value = "\"" + escapeJavaString(by.substring(index + 1)) + "\"";
			}
		}

		String lower = by.toLowerCase();

		if (lower.startsWith("id=")) {
			return String.format("By.id(%s)", value);
		} else if (lower.startsWith("class=") || lower.startsWith("classname=")) {
			return String.format("By.className(%s)", value);
		} else if (lower.startsWith("linktext=") || lower.startsWith("text=")) {
			return String.format("By.linkText(%s)", value);
		} else if (lower.startsWith("xpath=")) {
			return String.format("By.xpath(%s)", value);
		} else {
			// The untrimmed input is used for the fallback, so surrounding spaces end up inside
			// the generated XPath.
			lower = toXpathLocator(original);
			return String.format("By.xpath(%s)", "\"" + lower + "\"");
		}
	}

	private static String toXpathLocator(String by) {
		by = escapeJavaString(by);

		if (by.startsWith("/") || by.startsWith("./")) {
			return by;
		}

		// Only exactly two parts are rewritten; text with no equals sign or with more than one is
		// returned escaped but otherwise unchanged.
		String[] parts = by.split("=");
		// @key='value'
		if (parts.length == 2) {
			return "//*[" + "@" + parts[0] + "='" + parts[1] + "']";
		}

		return by;
	}

	/**
	 * Builds one line for a locator-based step, reading further parameters by fixed position per
	 * method; returning null for an unknown method or a step with no parameters hands the step to
	 * the generic translation.
	 */
	private static java.util.List<String> translateElementCommand(ScriptSession session, ScenarioStep step) {
		if (step.getKind() != CommandKind.ELEMENT) {
			return null;
		}

		if (step.getParameters().size() == 0) {
			return null;
		}

		String locator = locatorOf(step);

		LinkedList<String> codes = new LinkedList<>();
		String code = "";
		if ("waitForElement".equals(step.getMethod())) {
			long timeout = Long.parseLong(step.getParameters().get(1).getValue());
			// The recorded timeout is in milliseconds while WebDriverWait takes seconds, and the
			// conversion truncates, so 10000 becomes 10 and 1500 becomes 1.
			timeout = TimeUnit.MILLISECONDS.toSeconds(timeout);
			code = String.format(
					"new WebDriverWait(driver, %s).until(ExpectedConditions.presenceOfElementLocated(%s));",
					String.valueOf(timeout), locator);
		} else if ("click".equals(step.getMethod())) {
			code = String.format("driver.findElement(%s).click();", locator);
		} else if ("elementSendText".equals(step.getMethod())) {
			code = String.format("driver.findElement(%s).sendKeys(\"%s\");", locator,
					escapeJavaString(step.getParameters().get(1).getValue()));
		} else if ("verifyElementFound".equals(step.getMethod())) {
			code = String.format("driver.findElement(%s);", locator);
		} else if ("elementGetProperty".equals(step.getMethod())) {
			int index = session.nextIndex(step.getMethod());
			code = String.format("String attribute%d = driver.findElement(%s).getAttribute(\"%s\");", index, locator,
					escapeJavaString(step.getParameters().get(1).getValue().trim()));
		} else if ("elementSwipe".equals(step.getMethod())) {
			// The direction is only upper-cased and prefixed, not validated, so "up" becomes
			// SwipeElementDirection.UP while an empty value leaves the argument blank.
			String direction = step.getParameters().get(1).getValue().toUpperCase().trim();
			String dir = direction.isEmpty() ? "" : "SwipeElementDirection." + direction;
			String duration = step.getParameters().get(2).getValue().trim();
			code = String.format("driver.findElement(%s).swipe(%s, %s);", locator, dir, duration);
		} else if ("elementGetText".equals(step.getMethod())) {
			int index = session.nextIndex(step.getMethod());
			code = String.format("String text%d = driver.findElement(%s).getText();", index, locator);
		} else if ("swipeWhileNotFound".equals(step.getMethod())) {
			// Parameters are read as direction, speed, repetition, locator, offset, margin,
			// visibility, then reordered in the emitted call with the locator first and the
			// direction third.
			String dir = step.getParameters().get(0).getValue();
			dir = swipeDirectionConstant(dir.trim());
			String speed = step.getParameters().get(1).getValue().trim();
			String repetition = step.getParameters().get(2).getValue().trim();
			String swipeLocator = toByLocator(step.getParameters().get(3).getValue().trim());
			String offset = step.getParameters().get(4).getValue().trim();
			String margin = step.getParameters().get(5).getValue().trim();
			String visibility = step.getParameters().get(6).getValue().trim();
			code = String.format("driver.swipeWhileNotFound(%s, %s, %s, %s, %s, %s, %s);", swipeLocator, speed, dir,
					repetition, offset, margin, visibility);
		} else if ("drag".equals(step.getMethod())) {
			String source = step.getParameters().get(0).getValue().trim();
			source = toByLocator(source);
			String startX = step.getParameters().get(1).getValue();
			String startY = step.getParameters().get(2).getValue();
			code = String.format("driver.drag(%s, %s, %s);", source, startX, startY);
		} else {
			return null;
		}
		codes.add(code);

		return codes;
	}

	private static java.util.List<String> buildTestMethod(ScriptSession session) {
		java.util.List<String> codes = new ArrayList<>();

		// A browser target must first open its URL before any step can act on the page.
		if (session.target.browser) {
			codes.add("driver.get(\"" + session.target.agentUrl + "\");");
		}

		for (ScenarioStep step : session.script.getCommands()) {
			// A step that throws is logged and skipped, so the remaining steps are still written.
			try {
				codes.addAll(translateCommand(session, step));
			} catch (Exception ex) {
				log.warning("Exception while translating command " + ex);
			}
		}

		List<String> codeLines = new ArrayList<>();
		codeLines.add("");
		codeLines.add("@Test");
		// The body is indented once here and the whole method once more by generate, so step lines
		// end up two levels deep inside the class.
		codeLines.add("public void test" + CodeGenerators.toIdentifier(session.script.getName()) + "() {");
		codeLines.addAll(indentLines(codes));
		codeLines.add("}");
		return codeLines;
	}

	/**
	 * Emits the setUp method: report capabilities first, optional grid credentials, the device
	 * UDID, browser or app capabilities for the target, and finally the driver construction with
	 * either the connected server's URL or the local host and port fields.
	 */
	private static java.util.List<String> buildSetUpMethod(ScriptSession session) {
		CloudServerInfo cloudServerInfo = null;
		java.util.List<String> lines = new ArrayList<>();
		lines.add("DesiredCapabilities dc = new DesiredCapabilities();");
		lines.add("dc.setCapability(SeeTestCapabilityType.REPORT_DIRECTORY, reportDirectory);");
		lines.add("dc.setCapability(SeeTestCapabilityType.REPORT_FORMAT, reportFormat);");
		lines.add("dc.setCapability(SeeTestCapabilityType.TEST_NAME, testName);");
		// In grid mode the connected server, if any, supplies the user name and later the driver
		// URL; without a connection placeholder capabilities are written for the user to complete.
		if (CodeGenerators.getInstance().isGridMode()) {

			cloudServerInfo = (CloudServerInfo) CloudAgent.getInstance().getConnectedServer();
			if (cloudServerInfo == null) {
				lines.add("// In order to use the grid code generation, you need to be connected to the cloud");
				lines.add("dc.setCapability(SeeTestCapabilityType.USE_REMOTE_GRID,true);");
				lines.add("dc.setCapability(SeeTestCapabilityType.USERNAME, \"\");");
				lines.add("dc.setCapability(SeeTestCapabilityType.PASSWORD, \"\");");
				lines.add("// In case your user is assign to more then single project");
				lines.add("dc.setCapability(SeeTestCapabilityType.PROJECT_NAME, \"\");");
			} else {
				lines.add("dc.setCapability(SeeTestCapabilityType.USE_REMOTE_GRID, true);");
				lines.add("dc.setCapability(SeeTestCapabilityType.USERNAME, \"" + cloudServerInfo.getUserName() + "\");");
				lines.add("dc.setCapability(SeeTestCapabilityType.PASSWORD, \"\");");
				lines.add("// In case your user is assign to a single project leave empty, otherwise please specify the project name");
				lines.add("dc.setCapability(SeeTestCapabilityType.PROJECT_NAME, \"\");");
			}
		}

		// With no device chosen the placeholder comment is written inside the quoted UDID, so the
		// user sees where to fill it in.
		String udid = session.device.serialNumber;
		if (udid == null) {
			udid = "/* please select a device */";
		}

		lines.add("dc.setCapability(MobileCapabilityType.UDID, \"" + udid + "\");");

		// Browser targets get Safari on iOS and Chromium otherwise, and skip all app capabilities.
		if (session.target.browser) {
			String browserName = "MobileBrowserType.CHROMIUM";
			if (session.device.isIOS()) {
				browserName = "MobileBrowserType.SAFARI";
			}
			lines.add("dc.setBrowserName(" + browserName + ");");
		} else {
			if (session.target.fileBased) {
				if (session.target.appPath != null) {

					// Backslashes are doubled so a Windows path stays valid inside the Java
					// literal, e.g. C:\apps\a.apk is written as C:\\apps\\a.apk.
					String path = session.target.appPath == null ? "" : escapeBackslashes(session.target.appPath);
					lines.add("dc.setCapability(MobileCapabilityType.APP, \"" + path + "\");");
				} else {
					lines.add("dc.setCapability(MobileCapabilityType.APP, /* application full file path */);");
				}
			}
			// Android package and activity win when both are set; the iOS bundle id is used only
			// when they are not.
			if (session.target.mainActivity != null && session.target.packageName != null) {
				lines.add("dc.setCapability(AndroidMobileCapabilityType.APP_PACKAGE, \""
						+ session.target.packageName + "\");");
				lines.add("dc.setCapability(AndroidMobileCapabilityType.APP_ACTIVITY, \"" + session.target.mainActivity
						+ "\");");
			} else if (session.target.bundleId != null) {
				lines.add("dc.setCapability(IOSMobileCapabilityType.BUNDLE_ID, \"" + session.target.bundleId + "\");");
			}
			// A debuggable target is written as NO_RESET true.
			if (session.target.debuggable) {
				lines.add("dc.setCapability(MobileCapabilityType.NO_RESET, " + session.target.debuggable + ");");
			}
			if (session.target.instrumented) {
				lines.add("dc.setCapability(SeeTestCapabilityType.INSTRUMENT_APP, " + session.target.instrumented + ");");
			}
		}

		if (cloudServerInfo != null) {
			StringBuffer buf = new StringBuffer();
			if (cloudServerInfo.isSecure()) {
				buf.append("https://");
			} else {
				buf.append("http://");
			}
			buf.append(cloudServerInfo.getHost());
			buf.append(":");
			buf.append(cloudServerInfo.getPort());

			lines.add("driver = new " + session.getDriverName(false) + "(new URL(\"" + buf.toString() + "\"), dc);");

		} else {
			lines.add("driver = new " + session.getDriverName(false) + "(new URL(\"http://\"+host+\":\"+port), dc);");
		}

		List<String> codes = new ArrayList<>();
		codes.add("");
		codes.add("@Before");
		codes.add("public void setUp() throws MalformedURLException {");
		codes.addAll(indentLines(lines));
		codes.add("}");
		return codes;
	}

	/**
	 * Doubles every backslash in the text; null stays null.
	 */
	private static String escapeBackslashes(String input) {
		if (input == null)
			return null;

		return input.replaceAll("\\\\", "\\\\\\\\");
	}

	private static String indent(int level, String line) {
		return StringUtils.repeat(INDENT, level) + line;
	}

	private static String indentOne(String line) {
		return indent(1, line);
	}

	/**
	 * Prefixes every line with the given number of indentation levels, passing a null list through
	 * as null.
	 */
	private static java.util.List<String> indentAll(int level, java.util.List<String> lines) {
		if (lines == null) {
			return null;
		}
		return lines.stream().map(line -> indent(level, line)).collect(Collectors.toList());
	}

	private static java.util.List<String> indentLines(java.util.List<String> lines) {
		return indentAll(1, lines);
	}

	@Override
	public String generate(ScenarioDocument scenario) {
		// A null scenario yields a fixed message string instead of source code.
		if (scenario == null) {
			return "No Available Scenario";
		}

		// The session created here is the one passed to every builder below, so its flags for
		// swipes, captures, waits and device actions decide which optional imports are emitted.
		ScriptSession session = ScriptSession.create(scenario);

		List<String> lines = new ArrayList<>();
		lines.add("//package <set your test package>;");
		lines.add("import com.experitest.appium.*;");

		// Exactly one platform capability import is emitted, iOS or Android, to match the
		// capability class setUp may use.
		if (session.device.isIOS()) {
			lines.add("import io.appium.java_client.remote.IOSMobileCapabilityType;");
		} else {
			lines.add("import io.appium.java_client.remote.AndroidMobileCapabilityType;");
		}

		if (session.target.browser) {
			lines.add("import io.appium.java_client.remote.MobileBrowserType;");
		}
		lines.add("import io.appium.java_client.remote.MobileCapabilityType;");
		if (session.device.isAndroid() && session.getHasDeviceAction()) {
			lines.add("import io.appium.java_client.android.AndroidKeyCode;");
		}

		if (session.getHasSwipe()) {
			lines.add("import io.appium.java_client.SwipeElementDirection;");
		}
		if (session.getHasCapture()) {
			lines.add("import org.openqa.selenium.OutputType;");
			lines.add("import java.io.File;");
		}
		if (session.getHasWaitForElement()) {
			lines.add("import org.openqa.selenium.support.ui.ExpectedConditions;");
			lines.add("import org.openqa.selenium.support.ui.WebDriverWait;");
		}
		lines.add("import org.openqa.selenium.remote.DesiredCapabilities;");
		lines.add("import org.openqa.selenium.By;");
		lines.add("import org.junit.*;");
		lines.add("import java.net.URL;");
		lines.add("import java.net.MalformedURLException;");
		lines.add("");

		List<String> codes = new ArrayList<>();
		// Each member section is indented one level inside the class declaration, which is named
		// from the scenario name made into an identifier.
		codes.add("public class " + CodeGenerators.toIdentifier(scenario.getName()) + " {");
		codes.addAll(indentLines(buildFieldDeclarations(session)));
		codes.addAll(indentLines(buildSetUpMethod(session)));
		codes.addAll(indentLines(buildTestMethod(session)));
		codes.addAll(indentLines(buildTearDownLines()));
		codes.add("}");
		lines.addAll(codes);

		// All lines are joined into one string with LicenseManager2.LS between them.
		return String.join(LicenseManager2.LS, lines);
	}

	@Override
	public String name() {
		return "Java";
	}

	@Override
	public String getFrameworkName() {
		return "Java Appium";
	}

	@Override
	public String getMimeType() {
		return "text/java";
	}
}
