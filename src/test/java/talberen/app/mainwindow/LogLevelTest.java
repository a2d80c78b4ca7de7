/*
 * Switches the log level through the main frame's menu and checks what reaches the log file. A
 * line logged while Warn is chosen must be missing from the file, and one logged after switching
 * back to Info must be present. A nanosecond marker ties the lines to this run, so older content
 * in the file does not affect the checks.
 */
package talberen.app.mainwindow;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.junit.jupiter.api.Test;

import com.experitest.common.AppPaths;

import talberen.TalbeRenApp;
import talberen.app.controller.ApplicationController;

class LogLevelTest {

	@Test
	void warnKeepsInfoLinesOutOfTheLogFileAndInfoBringsThemBack() throws Exception {
		TalbeRenApp.launchAndWait(new String[0]);
		MainFrame frame = ApplicationController.getInstance().getFrame();
		// Items 1 and 2 of the log level menu are taken to be Info and Warn.
		JMenuItem info = frame.logLevelMenu.getItem(1), warn = frame.logLevelMenu.getItem(2);
		String run = String.valueOf(System.nanoTime());
		// The click runs on the event thread and completes before the next log call, so the level
		// is already changed.
		SwingUtilities.invokeAndWait(warn::doClick);
		// The chosen level carries the frame's check icon.
		assertSame(frame.checkIcon, warn.getIcon());
		Logger.getLogger(LogLevelTest.class).info("hidden " + run);
		SwingUtilities.invokeAndWait(info::doClick);
		Logger.getLogger(LogLevelTest.class).info("shown " + run);
		// The file is read only after both lines have been logged.
		String log = Files.readString(new File(AppPaths.getLogsFolder(), "TalbeRenApp.log").toPath());
		assertFalse(log.contains("hidden " + run));
		assertTrue(log.contains("shown " + run));
		// Choosing Info takes the check icon off Warn.
		assertNull(warn.getIcon());
	}
}
