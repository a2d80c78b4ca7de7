/*
 * Creates a zone through the New Zone action and saves one image element into it. It then reloads
 * the project from disk and checks the element's name, position and image file. Each run uses its
 * own project folder under the user home, named by nanoTime.
 */
package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import com.experitest.image.ImageElement;
import com.experitest.image.ImageReference;
import com.experitest.image.settings.ImageSettings;
import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.Project;
import com.experitest.talberen.model.Zone;
import com.experitest.talberen.model.ZoneRegistry;

import talberen.ShownDialogs;

class ObjectRepositoryTest {

	private final File dir = new File(System.getProperty("user.home"), "projects/p" + System.nanoTime());

	@Test
	void aNewZoneAndItsElementAreSavedInTheProjectAndLoadedBack() {
		Project project = new Project(null, dir, 2);
		project.saveProject();
		AppSettings.getInstance().setProject(project);
		// Both New Zone calls ask for a name, which ShownDialogs answers with "login". The second
		// call is refused, so three panes are recorded in all.
		try (ShownDialogs dialogs = new ShownDialogs(JOptionPane.OK_OPTION)) {
			dialogs.input = "login";
			NewZoneAction.getInstance().performAction(null);
			dialogs.input = "login";
			NewZoneAction.getInstance().performAction(null);
			assertEquals(3, dialogs.messages.size(), "a second zone of that name is refused with a warning: " + dialogs.messages);
		}
		ZoneRegistry registry = ZoneRegistry.getInstance();
		assertEquals("login", registry.getCurrentZone().getName());

		BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
		ImageReference reference = new ImageReference();
		reference.setImage(image);
		reference.setSettings(ImageSettings.getDefault());
		ImageElement element = new ImageElement(reference);
		// The element takes the name the registry gives its image, which the test expects to be
		// image1.
		element.initialize(registry.registerImage(image), true, false);
		// The position is set after initialize and before save, and must survive the reload.
		reference.setX(3);
		reference.setY(4);
		registry.save(element);

		// Reads the project back from its folder, so the zone checked below is the one stored on
		// disk.
		AppSettings.getInstance().setProject(Project.load(dir));
		Zone login = registry.getItemSource("login");
		assertArrayEquals(new String[] { "image1" }, login.getElementNames());
		assertEquals(3, login.getElements().get(0).get(0).getX());
		assertEquals(4, login.getElements().get(0).get(0).getY());
		assertTrue(new File(dir, "images/image1.png").isFile());
	}
}
