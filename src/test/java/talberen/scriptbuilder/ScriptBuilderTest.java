/*
 * Exercises the script builder. It writes a step to XML and reads it back against the command
 * catalogue, picks a command in the last table row, deletes rows and undoes, saves and runs
 * without a licence, and uses the show-code toggle. ScenarioTableModel, ScriptBuilder2,
 * UndoAction, ScriptRunner and ShowCodeAction are shared singletons, so state one test leaves is
 * seen by the next unless that test calls createNewScenario. Table changes are made on the event
 * thread with invokeAndWait.
 */
package talberen.scriptbuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import java.awt.Component;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;

import com.experitest.client.UIClient;
import com.experitest.image.agent.Controller;
import com.experitest.talberen.model.FileUtils;
import com.experitest.talberen.scenario.AppController;
import com.experitest.talberen.scenario.ScenarioStep;

import talberen.ShownDialogs;
import talberen.scriptbuilder.codegen.CodeGenerators;

class ScriptBuilderTest {

	private static ScenarioStep click(String element, String count) {
		// Copies the catalogue's four-parameter Click command and sets parameter 1 (Element) and
		// parameter 3 (ClickCount). Zone and Index keep their catalogue defaults, which the
		// read-back test expects to be NATIVE and 0.
		ScenarioStep step = AppController.getInstance().findCommand("Click(Zone, Element, Index, ClickCount)", 4).copy();
		step.getParameters().get(1).setValue(element);
		step.getParameters().get(3).setValue(count);
		return step;
	}

	@Test
	void aWrittenStepIsReadBackWithItsValuesAndJoinedToItsCatalogueCommand() throws Exception {
		ScenarioStep step = click("login", "2");
		step.setEnabled(false);
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = doc.createElement("commands");
		Element command = doc.createElement("command");
		// writeTo fills one command element, which is then put under a commands root, the shape
		// that parseCommands reads back.
		step.writeTo(command, doc);
		root.appendChild(command);
		doc.appendChild(root);

		List<ScenarioStep> read = AppController.parseCommands(FileUtils.toString(doc));
		ScenarioStep back = read.get(0);
		// copyFrom joins the parsed step to the catalogue command of the same name and parameter
		// count, which gives it the method and command template. The assertions expect the written
		// values and the disabled flag to survive that join.
		back.copyFrom(AppController.getInstance().findCommand(back.getName(), back.getParameters().size()), false);
		assertEquals("click", back.getMethod());
		assertEquals("Click {1} in {0} {3}", back.getCommand());
		assertFalse(back.isEnabled());
		assertEquals("[NATIVE, login, 0, 2]", java.util.Arrays.toString(back.getArguments()));
	}

	@Test
	void aCommandPickedOnTheLastRowAddsAnEmptyRowAndUndoTakesThePickBack() throws Exception {
		ScenarioTableModel steps = ScenarioTableModel.getInstance();
		SwingUtilities.invokeAndWait(() -> {
			ScriptBuilder2 builder = ScriptBuilder2.getInstance();
			// Picking a command in the last row is expected to fill that row and add a new empty
			// row after it. Here that row is row 0, so the scenario ends with two rows.
			builder.commandsTable.changeSelection(steps.getRowCount() - 1, 2, false, false);
			builder.commandCombo.setSelectedItem("Swipe(Direction, Offset, Time)");
		});
		List<ScenarioStep> commands = steps.getScenario().getCommands();
		assertEquals("Swipe(Direction, Offset, Time)", commands.get(0).getName());
		assertEquals(2, commands.size());
		assertEquals("", commands.get(1).getName());
		// Undo is expected to leave row 0 empty again.
		SwingUtilities.invokeAndWait(() -> UndoAction.getInstance().performAction(null));
		assertEquals("", steps.getScenario().getCommands().get(0).getName());
	}

	@Test
	void deletingEveryRowAndUndoingTwiceGivesTheStepsBackAsTheyWere() throws Exception {
		ScenarioTableModel steps = ScenarioTableModel.getInstance();
		List<ScenarioStep> before = new ArrayList<ScenarioStep>();
		SwingUtilities.invokeAndWait(() -> {
			ScriptBuilder2.getInstance();
			steps.createNewScenario();
			// The two steps go in front of the rows that createNewScenario made, and
			// fireTableDataChanged lets the table see them before every row is selected.
			steps.getScenario().getCommands().addAll(0, List.of(click("login", "1"), click("logout", "2")));
			steps.fireTableDataChanged();
			before.addAll(steps.getScenario().getCommands());
			steps.getTable().selectAll();
			DeleteStepAction.getInstance().performAction(null);
			// The assertion expects two undos after the one delete to restore a list equal to the
			// copy taken beforehand.
			UndoAction.getInstance().performAction(null);
			UndoAction.getInstance().performAction(null);
		});
		assertEquals(before, steps.getScenario().getCommands());
	}

	@Test
	void withoutALicenceTheScriptIsReadOnlyAndSavingWritesNothing() {
		ScenarioDocument script = new ScenarioDocument();
		script.addCommand(click("login", "1"));
		// The nanoTime in the name keeps an old file from making exists() true. Without a licence
		// nothing may be written, and the script stays marked as changed.
		File file = new File(System.getProperty("user.home"), "login" + System.nanoTime() + ".xml");
		script.save(file);
		assertFalse(file.exists());
		assertTrue(script.isChanged());
	}

	@Test
	void aStepRunThroughTheEngineIsRefusedForTheLicenceAndTheRunStops() {
		ScriptRunner runner = ScriptRunner.getInstance();
		// stop is cleared first because the shared runner may have been stopped by an earlier
		// test.
		runner.stop = false;
		try (ShownDialogs dialogs = new ShownDialogs(JOptionPane.OK_OPTION)) {
			// Given a Controller and no UIClient, the step goes through the engine, where the
			// licence refusal must stop the run and show exactly one dialog.
			new CommandRunner(runner, "run", click("login", "1"), new Controller("clientID:General:UI"), null).run();
			assertTrue(runner.stop);
			assertEquals(1, dialogs.messages.size());
			assertTrue(dialogs.messages.get(0).contains("execution license is not available"), dialogs.messages.get(0));
		}
	}

	@Test
	void aClientThatThrowsStopsTheRunWithoutADialog() {
		ScriptRunner runner = ScriptRunner.getInstance();
		runner.stop = false;
		try (ShownDialogs dialogs = new ShownDialogs(JOptionPane.OK_OPTION)) {
			// Given no Controller and a UIClient aimed at port 1 of localhost, the step must stop
			// the run without showing any dialog.
			new CommandRunner(runner, "run", click("login", "1"), null, new UIClient("localhost", 1, false)).run();
			assertTrue(runner.stop);
			assertTrue(dialogs.messages.isEmpty());
		}
	}

	@Test
	void theShowCodeToggleShowsTheTestsCodeAndIsClearedWhenTheDialogCloses() throws Exception {
		JToggleButton toggle = null;
		SwingUtilities.invokeAndWait(ScriptBuilder2::getInstance);
		// The last JToggleButton on the toolbar is taken as the show-code toggle.
		for (Component c : ScriptBuilder2.getInstance().getToolBar().getComponents())
			if (c instanceof JToggleButton)
				toggle = (JToggleButton) c;
		ScenarioTableModel.getInstance().getScenario().addCommand(click("login", "1"));
		SwingUtilities.invokeAndWait(toggle::doClick);
		ShowCodeAction action = ShowCodeAction.getInstance();
		// The code dialog opens asynchronously; polls up to 10 s for it to show.
		for (int i = 0; i < 100 && (action.codeDialog == null || !action.codeDialog.isShowing()); i++)
			Thread.sleep(100);
		CodeExportDialog dialog = action.codeDialog;
		// Child 1 of the content pane is expected to be the scroll pane whose view holds the code.
		RSyntaxTextArea code = (RSyntaxTextArea) ((javax.swing.JScrollPane) dialog.getContentPane().getComponent(1)).getViewport().getView();
		// The shown code must equal a fresh generation of the current scenario by the generator
		// the dialog has selected.
		assertEquals(CodeGenerators.getInstance().getGenerator(dialog.getSelectedTranslator()).generate(ScenarioTableModel.getInstance().getScenario()), code.getText());
		assertTrue(code.getText().contains("login"), code.getText());
		assertTrue(toggle.isSelected());
		// Closing the dialog through a WINDOW_CLOSING event must deselect the toggle.
		SwingUtilities.invokeAndWait(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
		assertFalse(toggle.isSelected());
	}
}
