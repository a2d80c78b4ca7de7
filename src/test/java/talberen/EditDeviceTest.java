/*
 * End-to-end test that launches the app against a devices file written to the user home and edits
 * devices through EditDeviceAction. An Android rename must reach the file and its orientation must
 * show on reopening. The iOS edit must keep its Get Log item enabled and reopen its editor. A
 * third device must leave no ProgressDialog showing, and a nameless device must be offered its
 * model. Helpers find the opened dialog by polling Window.getWindows, and Swing components are
 * driven on the event thread through invokeAndWait.
 */
package talberen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;

import talberen.actions.EditDeviceAction;
import talberen.panels.DevicesTable;

class EditDeviceTest {

	@Test
	void editDeviceRenamesTheSelectedDeviceInTheDevicesFileAndShowsItsSavedOrientation() throws Exception {
		// Each line is serial=type,name,...; the test selects rows 0, 1 and 2 expecting R58, I1
		// and B1 in the file's order, and N1 has an empty name with model Pixel 7.
		File devices = new File(System.getProperty("user.home"), "edit-devices.properties");
		devices.getParentFile().mkdirs();
		Files.writeString(devices.toPath(), "R58=ANDROID,Galaxy,SM-G991B,13\nI1=IOS,My iPhone,iPhone 14,17.0\nB1=BLACKBERRY,Bold\nN1=ANDROID,,Pixel 7,14\n");
		// The iPhone's editor takes OK once the device's session is up, which needs a profile that names it.
		File profiles = new File(System.getProperty("user.home"), ".talberen/ios-profiles");
		profiles.mkdirs();
		Files.writeString(new File(profiles, "dev.mobileprovision").toPath(),
				"<?xml version=\"1.0\"?><plist version=\"1.0\"><dict><key>Name</key><string>Dev</string>"
				+ "<key>ExpirationDate</key><date>2030-01-01T00:00:00Z</date>"
				+ "<key>ProvisionedDevices</key><array><string>I1</string></array></dict></plist>");
		// Set before launchAndWait so the app reads this file at start.
		System.setProperty("talberen.devices", devices.getPath());
		TalbeRenApp.launchAndWait(new String[0]);
		EditDeviceAction edit = EditDeviceAction.getInstance();
		// No row is selected yet, so the action starts disabled; selecting row 0 enables it.
		assertFalse(edit.isEnabled());
		SwingUtilities.invokeAndWait(() -> DevicesTable.getInstance().changeSelection(0, 0, false, false));
		assertTrue(edit.isEnabled());

		DevicePropertiesDialog shown = edit(edit, DevicePropertiesDialog.class);
		// An empty name must disable OK; type sends a key release so the dialog's key listeners
		// see the new text.
		SwingUtilities.invokeAndWait(() -> type(shown.nameField, ""));
		assertFalse(shown.okButton.isEnabled());
		SwingUtilities.invokeAndWait(() -> {
			type(shown.nameField, "Galaxy S21");
			portrait(shown).setSelected(true);
			shown.okButton.doClick();
		});

		// The new line may be written after the click returns, so the file is re-read up to 100
		// times, 100 ms apart.
		for (int i = 0; i < 100 && !Files.readString(devices.toPath()).contains("R58=ANDROID,Galaxy S21,"); i++)
			Thread.sleep(100);
		// Only the name changes; the model and version after it stay as written.
		assertTrue(Files.readString(devices.toPath()).contains("R58=ANDROID,Galaxy S21,SM-G991B,13"));
		DevicePropertiesDialog again = edit(edit, DevicePropertiesDialog.class);
		assertTrue(portrait(again).isSelected(), "the saved orientation is shown");
		SwingUtilities.invokeAndWait(again::dispose);

		// The iPhone renamed and set to iPad stays local (Get Log on; its host is the editor's USB) and opens its
		// editor again.
		SwingUtilities.invokeAndWait(() -> DevicesTable.getInstance().changeSelection(1, 0, false, false));
		AddIosDeviceDialog ios = edit(edit, AddIosDeviceDialog.class);
		// OK is polled rather than asserted because it turns on only once the device's session is
		// up.
		for (int i = 0; i < 100 && !ios.okButton.isEnabled(); i++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> {
			type(ios.nameField, "Work iPad");
			typeCombo(ios).setSelectedItem("iPad");
			ios.okButton.doClick();
		});
		// Waits for the iOS editor to close before the popup for row 1 is read.
		for (int i = 0; i < 100 && ios.isShowing(); i++)
			Thread.sleep(100);
		JMenuItem getLog = ShownDialogs.popupItem(DevicesTable.getInstance(), 1, "Get Log");
		assertTrue(getLog.isEnabled());
		// The menu item's parent is hidden so the popup does not stay open over the next step.
		SwingUtilities.invokeAndWait(() -> getLog.getParent().setVisible(false));
		assertTrue(edit(edit, AddIosDeviceDialog.class).isShowing());

		// A device with no editor of its own leaves no progress dialog open.
		SwingUtilities.invokeAndWait(() -> {
			// Leftover iOS editors are disposed so that no earlier iOS editor is still open when
			// row 2 is edited.
			for (Window w : Window.getWindows())
				if (w instanceof AddIosDeviceDialog)
					w.dispose();
			DevicesTable.getInstance().changeSelection(2, 0, false, false);
		});
		// Called directly instead of through edit because no dialog is expected to open.
		edit.actionPerformed(null);
		Thread.sleep(1000);
		boolean open = true;
		// The sleep sits in the update clause, so each check is followed by a 100 ms pause, for up
		// to 50 checks after the first second.
		for (int i = 0; i < 50 && open; i++, Thread.sleep(100))
			open = Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof ProgressDialog && w.isShowing());
		assertFalse(open);

		// Added from a search, a device with no name of its own is offered its model as the name.
		Device found = DeviceManager.getInstance().getHostDevices().stream()
				.filter(d -> "N1".equals(d.getDeviceInfo().getSerialNumber())).findFirst().get();
		SwingUtilities.invokeAndWait(() -> {
			DevicePropertiesDialog add = new DevicePropertiesDialog(null, new Object[] { found });
			assertEquals("Pixel 7", add.nameField.getText());
			add.dispose();
		});
	}

	/** Edits the selected device and gives the editor of the type that opens. */
	private static <T extends Window> T edit(EditDeviceAction edit, Class<T> type) throws Exception {
		edit.actionPerformed(null);
		T dialog = null;
		// Up to 200 passes 100 ms apart; within a pass every window is scanned, so the last
		// showing match in window order is kept.
		for (int i = 0; i < 200 && dialog == null; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					dialog = type.cast(w);
		assertNotNull(dialog);
		return dialog;
	}

	private static JRadioButton portrait(DevicePropertiesDialog dialog) {
		return ShownDialogs.find(dialog, JRadioButton.class, b -> "Portrait".equals(b.getText()));
	}

	/** The iOS editor's type combo: the one that lists iPad. */
	private static JComboBox<?> typeCombo(Container c) {
		for (Component child : c.getComponents()) {
			// Depth-first search that returns the first combo whose model lists "iPad"; a combo
			// whose model is not a DefaultComboBoxModel throws ClassCastException here.
			JComboBox<?> found = child instanceof JComboBox
					&& ((DefaultComboBoxModel<?>) ((JComboBox<?>) child).getModel()).getIndexOf("iPad") >= 0
					? (JComboBox<?>) child : child instanceof Container ? typeCombo((Container) child) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** Types the name into the dialog's name field: the field hears the key. */
	private static void type(JTextField field, String name) {
		field.setText(name);
		// The backspace release carries no character; it only notifies the field's key listeners
		// after setText.
		field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
				KeyEvent.VK_BACK_SPACE, KeyEvent.CHAR_UNDEFINED));
	}
}
