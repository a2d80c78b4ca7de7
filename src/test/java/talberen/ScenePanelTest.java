/*
 * Drives the studio's scene panel with one shared scene. Before all tests it starts the studio and
 * sets a fresh project. It then adds a 40 by 30 capture filled with seeded random colours, and
 * sizes and paints the canvas once. One test matches an 8 by 6 piece cut from that scene through
 * the Test item of the canvas popup and expects the status to report a single find. The other
 * drags a rectangle with the mouse and checks the selection that extraction would use.
 */
package talberen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.experitest.image.ImageElement;
import com.experitest.image.ImageReference;
import com.experitest.image.settings.ImageSettings;
import com.experitest.recorder.ScreenCapture;
import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.Project;
import com.experitest.talberen.model.SceneManager;
import com.experitest.talberen.model.Zone;

import talberen.actions.ExtractElementAction;
import talberen.app.controller.ApplicationController;
import talberen.app.mainwindow.MainFrame;

class ScenePanelTest {

	private static MainFrame frame;
	private static BufferedImage scene;

	@BeforeAll
	static void studioShowsAScene() throws Exception {
		TalbeRenApp.launchAndWait(new String[0]);
		frame = ApplicationController.getInstance().getFrame();
		File dir = new File(System.getProperty("user.home"), "projects/p" + System.nanoTime());
		Project project = new Project(null, dir, 2);
		project.saveProject();
		AppSettings.getInstance().setProject(project);
		scene = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		// The fixed seed of 7 gives the same colours on every run, and random pixels let the cut
		// piece be expected to match only once.
		Random random = new Random(7);
		for (int x = 0; x < 40; x++)
			for (int y = 0; y < 30; y++)
				scene.setRGB(x, y, random.nextInt(0xFFFFFF));
		ScreenCapture capture = new ScreenCapture();
		capture.image = scene;
		SceneManager.getInstance().addScene(capture);
		SwingUtilities.invokeAndWait(() -> {
			// Gives the canvas a size and a first paint, drawn into an off-screen image of the
			// same 60 by 50 size.
			frame.canvasPanel.setSize(60, 50);
			frame.canvasPanel.paint(new BufferedImage(60, 50, BufferedImage.TYPE_INT_RGB).getGraphics());
		});
	}

	@Test
	void testingTheSelectedElementFromTheSceneMenuFindsItInTheScene() throws Exception {
		ImageReference reference = new ImageReference();
		reference.setImage(scene.getSubimage(12, 9, 8, 6));
		reference.setSettings(ImageSettings.getDefault());
		AppSettings.getInstance().setCurrentZone(new Zone(new File(System.getProperty("user.home"), "zone")));
		AppSettings.getInstance().selectElements(new ImageElement[] { new ImageElement(reference) });
		JLabel status = (JLabel) find(frame.statusPanel, "messageLabel");
		SwingUtilities.invokeAndWait(() -> ShownDialogs.find(frame.canvasPanel.getComponentPopupMenu(), JMenuItem.class, m -> "Test".equals(m.getText())).doClick());
		// Waits up to about ten seconds for Done or Found in the status, then expects the exact
		// text " Found once", leading space included.
		for (int i = 0; i < 100 && !status.getText().contains("Done") && !status.getText().contains("Found"); i++)
			Thread.sleep(100);
		assertEquals(" Found once", status.getText());
	}

	@Test
	void aRectangleDrawnOnTheSceneIsTheSelectionToExtract() throws Exception {
		ScenePanel panel = frame.canvasPanel;
		SwingUtilities.invokeAndWait(() -> {
			// At zoom 1.0, a drag from (15,12) to (25,20) is expected to give the rectangle at
			// (5,2) of size 10 by 8. That matches the 40 by 30 scene centred on the 60 by 50
			// canvas, offset by (60-40)/2 = 10 and (50-30)/2 = 10.
			panel.zoom(1.0);
			mouse(panel, MouseEvent.MOUSE_PRESSED, 15, 12);
			mouse(panel, MouseEvent.MOUSE_DRAGGED, 25, 20);
			mouse(panel, MouseEvent.MOUSE_RELEASED, 25, 20);
		});
		assertEquals(new Rectangle(5, 2, 10, 8), ExtractElementAction.getInstance().getSelectionRect());
	}

	private static void mouse(Component c, int id, int x, int y) {
		// Only the drag carries the button-1-down modifier. Press and release name button 1 but
		// have no modifiers.
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.BUTTON1_DOWN_MASK : 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/**
	 * Depth-first search by component name, which returns the first match or null.
	 */
	private static Component find(Container parent, String name) {
		for (Component c : parent.getComponents()) {
			Component found = name.equals(c.getName()) ? c : c instanceof Container ? find((Container) c, name) : null;
			if (found != null)
				return found;
		}
		return null;
	}
}
