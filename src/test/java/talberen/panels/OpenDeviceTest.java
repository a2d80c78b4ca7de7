/*
 * Launches the whole application against a devices file holding one Android device, then
 * double-clicks that device's row in the devices table. It expects a screen window titled with the
 * device name to open and the device to be marked in use. The file is handed over through the
 * talberen.devices system property before launch, and the window is polled for because it opens
 * asynchronously.
 */
package talberen.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.experitest.device.Device;
import com.experitest.device.DeviceEventType;
import com.experitest.device.DeviceManager;

import talberen.TalbeRenApp;

class OpenDeviceTest {

	@Test
	void doubleClickOnAnIdleDeviceShowsItsScreenWindow() throws Exception {
		File devices = new File(System.getProperty("user.home"), "open-devices.properties");
		devices.getParentFile().mkdirs();
		// One line per device, with the serial number R58 as key; the window title is expected to
		// be Galaxy, the second field.
		Files.writeString(devices.toPath(), "R58=ANDROID,Galaxy,SM-G991B,13\n");
		System.setProperty("talberen.devices", devices.getPath());
		TalbeRenApp.launchAndWait(new String[0]);
		Device device = DeviceManager.getInstance().getDevice("R58");
		DevicesTable table = DevicesTable.getInstance();
		SwingUtilities.invokeAndWait(() -> {
			table.changeSelection(0, 0, false, false);
			// A single MOUSE_PRESSED with click count 2 at (5, 5) stands for the double click on
			// row 0, which is selected first.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON1_DOWN_MASK, 5, 5, 2, false, MouseEvent.BUTTON1));
		});

		// Polls up to 200 times every 100 ms (about 20 s) until the device's screen is a showing
		// ScreenFramePanel; on timeout the cast below fails.
		for (int i = 0; i < 200 && !(device.getScreen() instanceof ScreenFramePanel && ((ScreenFramePanel) device.getScreen()).isShowing()); i++)
			Thread.sleep(100);
		ScreenFramePanel window = (ScreenFramePanel) device.getScreen();
		assertTrue(window.isShowing());
		assertEquals("Galaxy", window.getTitle());
		assertEquals(DeviceEventType.IN_USE, device.getType());
	}
}
