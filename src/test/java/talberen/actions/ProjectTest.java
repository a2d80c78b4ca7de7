/*
 * Drives the running studio through its project and zone features. These are creating a project
 * with its properties and language, editing, moving, reordering and saving zone elements, the
 * Project Properties menu item, the switch dialog, and merging one project into another. The
 * studio is launched once for the class, and each test builds its own projects, mostly through
 * projectWithZone. Dialogs are opened with invokeLater so that a modal one does not block the test
 * thread. They are found with showing, and state is waited on with await, which fails after 20
 * seconds.
 */
package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.experitest.image.ImageElement;
import com.experitest.image.ImageReference;
import com.experitest.image.agent.Language;
import com.experitest.image.settings.ImageSettings;
import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.Project;
import com.experitest.talberen.model.Zone;
import com.experitest.talberen.model.ZoneRegistry;

import talberen.LanguageSelectionDialog;
import talberen.ProjectPropertiesDialog;
import talberen.ProjectSwitchDialog;
import talberen.ShownDialogs;
import talberen.TalbeRenApp;
import talberen.app.controller.ApplicationController;
import talberen.panels.ElementDialog;
import talberen.projectmerge.ProjectMerger;

// The merge's refresh runs on in the background after the merge, so that test runs last.
@TestMethodOrder(MethodOrderer.MethodName.class)
class ProjectTest {

	/**
	 * JUnit creates a new instance for each test by default, so each test gets its own folder
	 * named by nanoTime.
	 */
	private final File home = new File(System.getProperty("user.home"), "projects/t" + System.nanoTime());

	@BeforeAll
	static void startStudio() throws Exception {
		TalbeRenApp.launchAndWait(new String[0]);
	}

	@Test
	void aNewProjectOpensWithTheDescriptionAndLanguageOfItsProperties() throws Exception {
		File dir = new File(home, "shop");
		// Set on the event thread once switchToProject returns, which the final await uses to see
		// that the switch has finished.
		boolean[] opened = { false };
		// YES answers any confirmation pane shown during the switch.
		try (ShownDialogs answers = new ShownDialogs(JOptionPane.YES_OPTION)) {
			// invokeLater is used instead of invokeAndWait because the switch opens a modal
			// dialog, and waiting on it would block the test thread.
			SwingUtilities.invokeLater(() -> {
				ProjectSwitchAction.switchToProject(dir);
				opened[0] = true;
			});
			ProjectPropertiesDialog properties = showing(ProjectPropertiesDialog.class);
			// The first text area of the properties dialog holds the description.
			SwingUtilities.invokeAndWait(() -> find(properties, JTextArea.class, 0).setText("Shop tests"));
			SwingUtilities.invokeLater(() -> button(properties, "Set Language...").doClick());
			LanguageSelectionDialog languages = showing(LanguageSelectionDialog.class);
			SwingUtilities.invokeAndWait(() -> find(languages, JList.class, 0).setSelectedValue(Language.fr, false));
			SwingUtilities.invokeLater(() -> languages.getOkButton().doClick());
			// The picker's OK applies the language on the event thread, so the test waits until
			// the properties dialog reports fr.
			await(() -> "fr".equals(properties.getLanguageCode()));
			SwingUtilities.invokeLater(() -> button(properties, "Set Language...").doClick());
			LanguageSelectionDialog again = showing(LanguageSelectionDialog.class);
			SwingUtilities.invokeLater(() -> button(again, "Cancel").doClick());
			// An empty invokeAndWait returns only after the event queue has handled the Cancel
			// click queued before it.
			SwingUtilities.invokeAndWait(() -> { });
			assertEquals("fr", properties.getLanguageCode(), "Cancel in the picker keeps the language");
			SwingUtilities.invokeLater(() -> properties.getOkButton().doClick());
			await(() -> opened[0]);
		}
		// The properties are read straight from the file, which shows that OK saved them to disk.
		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream(new File(dir, Project.PROPERTIES_FILE))) {
			saved.load(in);
		}
		assertEquals("Shop tests", saved.getProperty("description"));
		assertEquals("fr", saved.getProperty("language"));
		assertEquals(dir, AppSettings.getInstance().getProject().getDirectory());
		assertTrue(new File(dir, "default/zone.xml").isFile(), "the default zone lies directly in the project folder");
	}

	@Test
	void aMovedElementTakesItsImageFilesIntoTheNewZone() throws Exception {
		// The login zone holds the element user. A second zone, home, is saved empty, and the
		// project is reloaded so the registry sees both zones.
		File dir = projectWithZone("d", "user");
		new Zone(new File(dir, "home")).save();
		AppSettings.getInstance().setProject(Project.load(dir));
		ZoneRegistry.getInstance().setSelectedItem(ZoneRegistry.getInstance().getItemSource("login"));
		// The third table of the main frame in component-tree order is taken as the objects table,
		// whose name anEditedElementIsOnDiskAfterSaveZone checks.
		JTable repository = find(ApplicationController.getInstance().getFrame(), JTable.class, 2);
		SwingUtilities.invokeAndWait(() -> repository.setRowSelectionInterval(0, 0));
		try (ShownDialogs answers = new ShownDialogs(JOptionPane.OK_OPTION)) {
			// The move asks for a target zone, so ShownDialogs gives the home zone as the pane's
			// input and answers OK.
			answers.input = ZoneRegistry.getInstance().getItemSource("home");
			MoveZoneAction.getInstance().performAction(null);
		}
		ImageReference moved = new Zone(new File(dir, "home")).getElements().get(0).get(0);
		// The moved image file is named from the element name plus _0, although the element was
		// built with image1.png as its image name.
		assertEquals(new File(dir, "home/images/user_0.png"), moved.getFile());
		assertTrue(new File(dir, "home/images/user_0.properties").isFile());
	}

	@Test
	void aPickedZoneHasEachOfItsRowsDrawn() throws Exception {
		File dir = projectWithZone("e", "user", "pass");
		AppSettings.getInstance().setProject(Project.load(dir));
		ZoneRegistry.getInstance().setSelectedItem(ZoneRegistry.getInstance().getItemSource("default"));
		JTable repository = find(ApplicationController.getInstance().getFrame(), JTable.class, 2);
		// Sizes the rows of the empty default zone shown, as the image renderer does when it paints.
		SwingUtilities.invokeAndWait(() -> repository.setRowHeight(0, 30));
		ZoneRegistry.getInstance().setSelectedItem(ZoneRegistry.getInstance().getItemSource("login"));
		// Both login rows must get a positive height after the zone change.
		await(() -> repository.getRowCount() == 2 && repository.getRowHeight(1) > 0);
	}

	@Test
	void fileMenuProjectPropertiesShowsTheDescriptionAndSavesANewOneWithTheSubstitutionFile() throws Exception {
		File dir = new File(home, "g");
		// A description is saved first, so the dialog can be checked to show the stored one.
		Project project = new Project(null, dir, 2);
		project.setDescription("Old tests");
		project.saveProject();
		AppSettings.getInstance().setProject(Project.load(dir));
		// The File menu is taken to be the first menu of the bar.
		JMenu file = ApplicationController.getInstance().getFrame().menuBar.getMenu(0);
		JMenuItem item = ShownDialogs.find(file.getPopupMenu(), JMenuItem.class, m -> "Project Properties".equals(m.getText()));
		SwingUtilities.invokeLater(item::doClick);
		ProjectPropertiesDialog properties = showing(ProjectPropertiesDialog.class);
		JTextArea description = find(properties, JTextArea.class, 0);
		assertEquals("Old tests", description.getText());
		String substitutions = new File(home, "subs.properties").getPath();
		SwingUtilities.invokeAndWait(() -> {
			description.setText("Checkout tests");
			// The substitution file field is the text field that is not inside a combo box,
			// because an editable combo's editor is a JTextField too.
			ShownDialogs.find(properties, JTextField.class, f -> !(f.getParent() instanceof JComboBox)).setText(substitutions);
			properties.getOkButton().doClick();
		});
		// The test polls the reloaded project instead of checking once, and then expects the
		// substitution path under text_substitutions.
		await(() -> "Checkout tests".equals(Project.load(dir).getDescription()));
		assertEquals(substitutions, Project.load(dir).getProperty("text_substitutions"));
	}

	@Test
	void aSwitchOpensWithTheLastProjectAndOkEnabledUntilThePathIsEmptied() throws Exception {
		// The action opens a modal dialog, so it is queued and the test goes on to find the
		// dialog.
		SwingUtilities.invokeLater(() -> ProjectSwitchAction.getInstance().performAction(null));
		ProjectSwitchDialog dialog = showing(ProjectSwitchDialog.class);
		// OK must start enabled, with the path field holding the last project, and must turn
		// disabled once the field is emptied.
		assertTrue(button(dialog, "OK").isEnabled());
		SwingUtilities.invokeAndWait(() -> find(dialog, JTextField.class, 0).setText(""));
		assertFalse(button(dialog, "OK").isEnabled());
		// Cancel closes the dialog, so later tests do not find it still showing.
		SwingUtilities.invokeAndWait(() -> button(dialog, "Cancel").doClick());
	}

	@Test
	void mergingAProjectBringsItsZonesAndTheirImagesIn() {
		File source = projectWithZone("b", "user");
		File target = new File(home, "a");
		// The target project is only set in memory, not saved, before the merge.
		AppSettings.getInstance().setProject(new Project(null, target, 2));
		try (ShownDialogs answers = new ShownDialogs(JOptionPane.OK_OPTION)) {
			ProjectMerger.mergeProject(source);
			// Waits both for the merged zone and for the single summary pane, whose text lists the
			// zone with its element count and names.
			await(() -> ZoneRegistry.getInstance().getItemSource("login") != null && answers.messages.size() == 1);
			assertEquals("Merged zones: login (1): user", answers.messages.get(0));
		}
		assertArrayEquals(new String[] { "user" }, ZoneRegistry.getInstance().getItemSource("login").getElementNames());
		// The image file lands under the target's zone folder with the same user_0 name.
		assertTrue(new File(target, "login/images/user_0.png").isFile());
	}

	@Test
	void anEditedElementIsOnDiskAfterSaveZone() throws Exception {
		File dir = projectWithZone("c", "user", "pass");
		AppSettings.getInstance().setProject(Project.load(dir));
		ZoneRegistry.getInstance().setSelectedItem(ZoneRegistry.getInstance().getItemSource("login"));
		JTable repository = find(ApplicationController.getInstance().getFrame(), JTable.class, 2);
		// Confirms that the table picked by index is the objects table.
		assertEquals("ObjectsTable", repository.getName());
		// Row 1 is the pass element.
		SwingUtilities.invokeAndWait(() -> repository.setRowSelectionInterval(1, 1));
		SwingUtilities.invokeLater(() -> ObjectEditAction.getInstance().performAction(null));
		ElementDialog editor = showing(ElementDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			// The match combo is found by its current value Exact and switched to Similar. The
			// slider is set to 90, the sensitivity checked after saving, and the name field
			// renames pass to password.
			combo(editor, "Exact").setSelectedItem("Similar");
			find(editor, JSlider.class, 0).setValue(90);
			find(editor, JTextField.class, 0).setText("password");
		});
		SwingUtilities.invokeLater(() -> button(editor, "OK").doClick());
		await(() -> !editor.isShowing());
		SwingUtilities.invokeAndWait(() -> MoveObjectUpAction.getInstance().performAction(null));
		// After OK the zone file already holds the rename in the old order. The move up is not yet
		// on disk.
		assertArrayEquals(new String[] { "user", "password" }, new Zone(new File(dir, "login")).getElementNames(), "OK stores the edit");
		assertTrue(SaveZoneAction.getInstance().isEnabled(), "moving an element up enables Save Zone");
		// Save Zone writes the new order, so a fresh Zone read from the folder lists password
		// first, with sensitivity 90.
		SaveZoneAction.getInstance().performAction(null);

		Zone login = new Zone(new File(dir, "login"));
		assertArrayEquals(new String[] { "password", "user" }, login.getElementNames());
		assertEquals(90, login.getElements().get(0).getImageModel().getSensitivity());
	}

	@Test
	void anEditSavedWhileSteppingToAnotherElementIsStored() throws Exception {
		File dir = projectWithZone("e", "user", "pass");
		AppSettings.getInstance().setProject(Project.load(dir));
		ZoneRegistry.getInstance().setSelectedItem(ZoneRegistry.getInstance().getItemSource("login"));
		JTable repository = find(ApplicationController.getInstance().getFrame(), JTable.class, 2);
		// Row 0 is user, and Select Next Element moves the editor on to pass.
		SwingUtilities.invokeAndWait(() -> repository.setRowSelectionInterval(0, 0));
		SwingUtilities.invokeLater(() -> ObjectEditAction.getInstance().performAction(null));
		ElementDialog editor = showing(ElementDialog.class);
		SwingUtilities.invokeAndWait(() -> button(editor, "Select Next Element").doClick());
		await(() -> "pass".equals(find(editor, JTextField.class, 0).getText()));
		// Stepping back from the unsaved rename brings up a pane, answered YES here, and the
		// rename is expected to be stored.
		try (ShownDialogs dialogs = new ShownDialogs(JOptionPane.YES_OPTION)) {
			SwingUtilities.invokeAndWait(() -> find(editor, JTextField.class, 0).setText("password"));
			SwingUtilities.invokeLater(() -> button(editor, "Select Previous Element").doClick());
			await(() -> "user".equals(find(editor, JTextField.class, 0).getText()));
		}
		// Disposing the editor without OK leaves only what the step saved, which the zone file
		// must show.
		SwingUtilities.invokeAndWait(() -> editor.dispose());
		assertArrayEquals(new String[] { "user", "password" }, new Zone(new File(dir, "login")).getElementNames());
	}

	/** A project holding the zone "login" with an element of each name, saved as the studio saves them. */
	private File projectWithZone(String name, String... elements) {
		// Each element gets an 8 by 6 image and the same image name, image1.png. initialize gives
		// it its own element name, and login.save() writes the zone to disk.
		File dir = new File(home, name);
		new Project(null, dir, 2).saveProject();
		Zone login = new Zone(new File(dir, "login"));
		for (String element : elements) {
			ImageReference reference = new ImageReference();
			reference.setImage(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB));
			reference.setSettings(ImageSettings.getDefault());
			reference.setImageName("image1.png");
			ImageElement added = new ImageElement(reference);
			added.initialize(element, true, false);
			login.getElements().add(added);
		}
		login.save();
		return dir;
	}

	private static <T extends Window> T showing(Class<T> type) {
		Window[] found = new Window[1];
		// Polls every window, keeping the last showing window of the type in the list.
		await(() -> {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					found[0] = w;
			return found[0] != null;
		});
		return type.cast(found[0]);
	}

	private static void await(BooleanSupplier condition) {
		// Checks the condition every 50 ms for 20 seconds. A timeout fails the test with "timed
		// out", and an interrupt ends the wait with an IllegalStateException.
		for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); ) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			try { Thread.sleep(50); } catch (InterruptedException e) { throw new IllegalStateException(e); }
		}
	}

	private static AbstractButton button(Container in, String text) {
		// Tries each button in tree order and matches either text or tooltip, so an icon-only
		// button is found by its tooltip. When no button matches, find throws
		// IllegalStateException once the buttons run out.
		for (int i = 0;; i++) {
			AbstractButton b = find(in, AbstractButton.class, i);
			if (text.equals(b.getText()) || text.equals(b.getToolTipText()))
				return b;
		}
	}

	private static JComboBox<?> combo(Container in, Object selected) {
		// Same scan for the first combo whose selected item equals the given value. With no match,
		// find ends the loop with IllegalStateException.
		for (int i = 0;; i++) {
			JComboBox<?> c = find(in, JComboBox.class, i);
			if (selected.equals(c.getSelectedItem()))
				return c;
		}
	}

	/** The index-th component of the type inside, in the order of the component tree. */
	private static <T extends Component> T find(Container in, Class<T> type, int index) {
		// The count is held in an array, so the recursive search shares one counter across every
		// level.
		int[] left = { index };
		T found = find(in, type, left);
		if (found == null)
			throw new IllegalStateException("no " + type.getSimpleName() + " " + index);
		return found;
	}

	private static <T extends Component> T find(Container in, Class<T> type, int[] left) {
		for (Component c : in.getComponents()) {
			// The post-decrement compares before lowering the count, so index 0 returns the first
			// match and each earlier match lowers the count by one. A match is returned before its
			// children are searched, so a parent counts before its children.
			if (type.isInstance(c) && left[0]-- == 0)
				return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, type, left);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
