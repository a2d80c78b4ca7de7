/*
 * Builds scenario scripts from commands found through AppController and checks the text of named
 * code generators. Three tests share script(): a comment, a click on element "login" with click
 * count 2, and a disabled SendText. They check the "Java (junit 4)", "Java" and UFT output. The
 * fourth test checks percentage coordinates, escaped quotes and backslashes, and a step whose
 * returned text is stored in a variable.
 */
package talberen.scriptbuilder.codegen;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.experitest.talberen.scenario.AppController;
import com.experitest.talberen.scenario.ScenarioStep;

import talberen.scriptbuilder.ScenarioDocument;

class CodeExportTest {

	private static ScenarioStep step(String name, int params, String... values) {
		// The command is found by signature and parameter count and copied; a null entry in values
		// leaves that parameter unset.
		ScenarioStep step = AppController.getInstance().findCommand(name, params).copy();
		for (int i = 0; i < values.length; i++)
			if (values[i] != null)
				step.getParameters().get(i).setValue(values[i]);
		return step;
	}

	private static ScenarioDocument script() {
		ScenarioDocument script = new ScenarioDocument();
		script.addCommand(step("Comment(Text)", 1, "open the login page"));
		// Zone and Index stay unset; the Java expectation shows them as "NATIVE" and 0.
		script.addCommand(step("Click(Zone, Element, Index, ClickCount)", 4, null, "login", null, "2"));
		ScenarioStep off = step("SendText(Text)", 1, "secret");
		// Disabled, so each generator is expected to write it as a comment.
		off.setEnabled(false);
		script.addCommand(off);
		return script;
	}

	@Test
	void theJavaGeneratorWritesEachStepAsAClientCall() {
		String code = CodeGenerators.getInstance().getGenerator("Java (junit 4)").generate(script());
		assertTrue(code.contains("public class Untitled {"), code);
		assertTrue(code.contains("// open the login page"), code);
		assertTrue(code.contains("client.click(\"NATIVE\", \"login\", 0, 2);"), code);
		assertTrue(code.contains("//client.sendText(\"secret\");"), code);
	}

	@Test
	void theJavaAppiumGeneratorKeepsADisabledStepAsAComment() {
		String code = CodeGenerators.getInstance().getGenerator("Java").generate(script());
		assertTrue(code.contains("// driver.sendKeys(\"secret\");"), code);
	}

	@Test
	void theUftGeneratorWritesAStepThatReturnsNothingAsACall() {
		String code = CodeGenerators.getInstance().getGenerator("UFT(QTP) add-on").generate(script());
		// A call with no result is written without parentheses and ends in a newline.
		assertTrue(code.contains("STDevice(\"ActiveDevice\").Click \"NATIVE\", \"login\", 0, 2\n"), code);
		assertTrue(code.contains("'STDevice(\"ActiveDevice\").SendText \"secret\""), code);
	}

	@Test
	void sharesOfTheScreenQuotedTextAndResultsAreWrittenAsTheClientTakesThem() {
		ScenarioDocument script = new ScenarioDocument();
		// "50%" and "25%" are expected as client.p2cx(50) and client.p2cy(25).
		script.addCommand(step("ClickCoordinate(X, Y, ClickCount)", 3, "50%", "25%", "1"));
		script.addCommand(step("SendText(Text)", 1, "say \"hi\" C:\\x"));
		script.addCommand(step("ElementGetText(Zone, Element, Index)", 3, null, "title", null));
		String code = CodeGenerators.getInstance().getGenerator("Java (junit 4)").generate(script);
		assertTrue(code.contains("client.clickCoordinate(client.p2cx(50), client.p2cy(25), 1);"), code);
		// Each quote and backslash is escaped in the Java literal: say "hi" C:\x becomes "say
		// \"hi\" C:\\x".
		assertTrue(code.contains("client.sendText(\"say \\\"hi\\\" C:\\\\x\");"), code);
		// The returned text is assigned to a String variable named str0.
		assertTrue(code.contains("String str0 = client.elementGetText(\"NATIVE\", \"title\", 0);"), code);
	}
}
