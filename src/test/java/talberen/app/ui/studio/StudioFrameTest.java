package talberen.app.ui.studio;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.settings.FeatureFlags;

import talberen.TalbeRenApp;
import talberen.actions.OpenDeviceAction;
import talberen.app.controller.ApplicationController;
import talberen.app.devicepanel.DeviceViewPanel;
import talberen.app.tabs.TabManager;
import talberen.panels.DevicesTable;

class StudioFrameTest {

	@Test
	void aDeviceChosenAndOpenedInTheStudioFrameGetsItsTab() throws Exception {
		File devices = new File(System.getProperty("user.home"), "studio-frame-devices.properties");
		devices.getParentFile().mkdirs();
		Files.writeString(devices.toPath(), "S1=ANDROID,Pixel Seven\n");
		System.setProperty("talberen.devices", devices.getPath());
		FeatureFlags.useStudioFrame = true;
		TalbeRenApp.launchAndWait(new String[0]);
		assertTrue(ApplicationController.getInstance().getFrame() instanceof StudioFrame);
		Device device = DeviceManager.getInstance().getDevice("S1");

		SwingUtilities.invokeAndWait(() -> DevicesTable.getInstance().changeSelection(0, 0, false, false));
		SwingUtilities.invokeAndWait(() -> OpenDeviceAction.getInstance().actionPerformed(null));
		for (int i = 0; i < 100 && TabManager.getInstance().getTabModelFor(device) == null; i++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> { });
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(TabManager.getInstance().getTabModelFor(device).isShowing());
		assertSame(device, DeviceViewPanel.getInstance().getSelectedDevice());
		assertTrue(device.getLog().contains("open"), device.getLog());
	}
}
