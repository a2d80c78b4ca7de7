package talberen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.experitest.device.DeviceManager;

import talberen.actions.EditDeviceAction;
import talberen.panels.DevicesTable;

class EditDeviceTest {

	@Test
	void editDeviceRenamesTheSelectedDeviceInTheDevicesFile() throws Exception {
		File devices = new File(System.getProperty("user.home"), "edit-devices.properties");
		devices.getParentFile().mkdirs();
		Files.writeString(devices.toPath(), "R58=ANDROID,Galaxy,SM-G991B,13\n");
		System.setProperty("talberen.devices", devices.getPath());
		TalbeRenApp.launchAndWait(new String[0]);
		EditDeviceAction edit = EditDeviceAction.getInstance();
		assertFalse(edit.isEnabled());
		SwingUtilities.invokeAndWait(() -> DevicesTable.getInstance().changeSelection(0, 0, false, false));
		assertTrue(edit.isEnabled());

		edit.actionPerformed(null);
		DevicePropertiesDialog dialog = null;
		for (int i = 0; i < 200 && dialog == null; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w instanceof DevicePropertiesDialog && w.isShowing())
					dialog = (DevicePropertiesDialog) w;
		DevicePropertiesDialog shown = dialog;
		assertNotNull(shown);
		SwingUtilities.invokeAndWait(() -> type(shown, ""));
		assertFalse(shown.okButton.isEnabled());
		SwingUtilities.invokeAndWait(() -> {
			type(shown, "Galaxy S21");
			shown.okButton.doClick();
		});

		for (int i = 0; i < 100 && !Files.readString(devices.toPath()).startsWith("R58=ANDROID,Galaxy S21,"); i++)
			Thread.sleep(100);
		assertTrue(Files.readString(devices.toPath()).startsWith("R58=ANDROID,Galaxy S21,SM-G991B,13"));
		assertNotNull(DeviceManager.getInstance().getDevice("R58"));
	}

	/** Types the name into the dialog's name field: the field hears the key. */
	private static void type(DevicePropertiesDialog dialog, String name) {
		dialog.nameField.setText(name);
		dialog.nameField.dispatchEvent(new KeyEvent(dialog.nameField, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
				KeyEvent.VK_BACK_SPACE, KeyEvent.CHAR_UNDEFINED));
	}
}
