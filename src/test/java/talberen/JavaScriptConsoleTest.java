/*
 * Opens the JavaScript console from a device's popup menu and checks what running a script shows:
 * the computed result, the lines it logs, or the engine's error text.
 */
package talberen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import talberen.panels.DevicesTable;

class JavaScriptConsoleTest {

	/**
	 * The result area is cleared first, so the polling waits for this run's output and not the
	 * last one. After about ten seconds it returns whatever is shown.
	 */
	private static String run(JavaScriptConsoleDialog console, String script) throws Exception {
		SwingUtilities.invokeAndWait(() -> { console.resultArea.setText(""); console.scriptArea.setText(script); console.runButton.doClick(); });
		for (int i = 0; i < 100 && console.resultArea.getText().isEmpty(); i++)
			Thread.sleep(100);
		return console.resultArea.getText();
	}

	@Test
	void theDeviceMenuOpensTheConsoleWhichShowsWhatTheScriptComputesOrTheEnginesError() throws Exception {
		File devices = File.createTempFile("devices", ".properties");
		Files.writeString(devices.toPath(), "J1=ANDROID,Pixel\n");
		System.setProperty("talberen.devices", devices.getPath());
		TalbeRenApp.launchAndWait(new String[0]);
		JMenuItem item = ShownDialogs.popupItem(DevicesTable.getInstance(), 0, "Javascript Cosole");
		SwingUtilities.invokeAndWait(item::doClick);
		// The console window is found as the window that holds the completion text area.
		JavaScriptConsoleDialog console = (JavaScriptConsoleDialog) SwingUtilities.windowForComponent(ShownDialogs.shown(CompletionTextArea.class));
		assertEquals("42", run(console, "seelogger('computing'); var result = 6 * 7;"));
		assertEquals("computing\n", console.logArea.getText());
		assertEquals("Error: ReferenceError: \"foo\" is not defined. (console#1)", run(console, "foo();"));
	}
}
