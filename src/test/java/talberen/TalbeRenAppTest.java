/*
 * Launches the studio and checks that the controller and the app share one main frame. The frame
 * must be visible, with a showing menu bar that holds at least one menu.
 */
package talberen;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JMenuBar;

import org.junit.jupiter.api.Test;

import talberen.app.controller.ApplicationController;
import talberen.app.mainwindow.MainFrame;

class TalbeRenAppTest {

	@Test
	void studioOpensItsMainWindowWithTheMenuBar() throws Exception {
		TalbeRenApp.launchAndWait(new String[0]);
		MainFrame frame = ApplicationController.getInstance().getFrame();
		assertSame(frame, TalbeRenApp.getApp().getMainFrame());
		assertTrue(frame.isVisible());
		JMenuBar menuBar = frame.menuBar;
		assertTrue(menuBar.isShowing());
		assertTrue(menuBar.getMenuCount() > 0);
	}
}
