/*
 * Tests the scene navigation and delete actions against a freshly saved project holding three
 * captured scenes. The application frame and services are set up once on the event thread, and
 * each test then opens its own project and adds the scenes through the shared SceneManager. The
 * captured images differ only in width (20, 21, 22), so a width read back shows which scene is
 * current. The first test walks First, Next, Last and Previous and checks which actions are
 * enabled at each end. The second test deletes the current scene, first answering Cancel and then
 * OK.
 */
package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.experitest.recorder.ScreenCapture;
import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.Project;
import com.experitest.talberen.model.SceneManager;

import talberen.AppStartup;
import talberen.ShownDialogs;
import talberen.app.controller.ApplicationController;

class SceneNavigationTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets its own project folder, named
	 * from the nanosecond clock.
	 */
	private final File dir = new File(System.getProperty("user.home"), "projects/p" + System.nanoTime());

	/**
	 * The SceneManager instance is shared, and the project set on AppSettings decides where its
	 * scenes are saved.
	 */
	private final SceneManager scenes = SceneManager.getInstance();

	@BeforeAll
	static void registerAsTheStudioDoes() throws Exception {
		// The frame is loaded before the services are registered, and both steps run on the event
		// thread, waiting until they finish.
		SwingUtilities.invokeAndWait(() -> {
			ApplicationController.getInstance().loadApplicationFrame();
			AppStartup.registerServices(AppSettings.getInstance());
		});
	}

	@BeforeEach
	void openProject() {
		Project project = new Project(null, dir, 2);
		// The project is saved before it becomes the current project, and only then are scenes
		// added to it.
		project.saveProject();
		AppSettings settings = AppSettings.getInstance();
		settings.setProject(project);
		// Widths of 20, 21 and 22 mark scenes 0, 1 and 2, and the last scene added becomes the
		// current one, which is why index 2 is expected below.
		for (int i = 0; i < 3; i++) {
			ScreenCapture capture = new ScreenCapture();
			capture.image = new BufferedImage(20 + i, 10, BufferedImage.TYPE_INT_RGB);
			scenes.addScene(capture);
		}
	}

	@Test
	void capturedScenesAreSavedAndTheSceneActionsMoveThroughThem() {
		// Each added scene leaves one file in the project's images folder.
		assertEquals(3, new File(dir, "images").list().length);
		assertEquals(2, scenes.getCurrentIndex());
		assertFalse(NextSceneAction.getInstance().isEnabled());
		// A null event is passed because these actions are driven directly here.
		FirstSceneAction.getInstance().performAction(null);
		assertEquals(20, scenes.getCurrent().getImage().getWidth());
		assertFalse(PreviousSceneAction.getInstance().isEnabled());
		assertTrue(NextSceneAction.getInstance().isEnabled());
		// Next from index 0 moves to index 1, so Previous becomes enabled.
		NextSceneAction.getInstance().performAction(null);
		assertEquals(1, scenes.getCurrentIndex());
		assertTrue(PreviousSceneAction.getInstance().isEnabled());
		LastSceneAction.getInstance().performAction(null);
		assertEquals(2, scenes.getCurrentIndex());
		assertFalse(LastSceneAction.getInstance().isEnabled());
		// Previous from index 2 lands on index 1, the scene 21 pixels wide.
		PreviousSceneAction.getInstance().performAction(null);
		assertEquals(21, scenes.getCurrent().getImage().getWidth());
	}

	@Test
	void deletingAskedFirstAndTheLastSceneGivesWayToTheOneBefore() {
		// Cancel answers the confirmation, so exactly one message is shown and no scene is
		// removed.
		try (ShownDialogs no = new ShownDialogs(JOptionPane.CANCEL_OPTION)) {
			DeleteSceneAction.getInstance().performAction(null);
			assertEquals(1, no.messages.size());
		}
		assertEquals(3, scenes.getSceneCount());
		// With OK the current last scene (index 2) is removed, and index 1 (width 21) becomes the
		// current and last scene, so Next is disabled.
		try (ShownDialogs yes = new ShownDialogs(JOptionPane.OK_OPTION)) {
			DeleteSceneAction.getInstance().performAction(null);
		}
		assertEquals(2, scenes.getSceneCount());
		assertEquals(21, scenes.getCurrent().getImage().getWidth());
		assertFalse(NextSceneAction.getInstance().isEnabled());
	}
}
