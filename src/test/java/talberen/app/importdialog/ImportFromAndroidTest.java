/*
 * Launches the app with two Android devices, installs an empty APK file on each, and opens
 * ImportFromAndroidDialog on the first. Marking the first device OFFLINE must switch the dialog's
 * device combo to the second and its list to the second's app. shownApps polls appLabels from the
 * event thread.
 */
package talberen.app.importdialog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.experitest.device.Device;
import com.experitest.device.DeviceEventType;
import com.experitest.device.DeviceManager;

import talberen.TalbeRenApp;
import talberen.app.controller.ApplicationController;

class ImportFromAndroidTest {

	@Test
	void whenTheShownDeviceIsDisconnectedTheAppsOfTheDeviceShownInsteadAreListed() throws Exception {
		File devices = File.createTempFile("devices", ".properties");
		Files.writeString(devices.toPath(), "A1=ANDROID,First\nA2=ANDROID,Second\n");
		System.setProperty("talberen.devices", devices.getPath());
		TalbeRenApp.launchAndWait(new String[0]);
		File apks = Files.createTempDirectory("apks").toFile();
		Device first = DeviceManager.getInstance().getDevices().get(0);
		Device second = DeviceManager.getInstance().getDevices().get(1);
		// The test expects com.first.apk to be listed as com.first, the file name without its
		// extension.
		first.installApplication(Files.createFile(new File(apks, "com.first.apk").toPath()).toString(), false);
		second.installApplication(Files.createFile(new File(apks, "com.second.apk").toPath()).toString(), false);

		ImportFromAndroidDialog[] dialog = new ImportFromAndroidDialog[1];
		SwingUtilities.invokeAndWait(() -> dialog[0] = new ImportFromAndroidDialog(ApplicationController.getInstance().getFrame(), false, first));
		assertEquals(List.of("com.first"), shownApps(dialog[0], "com.first"));
		first.setState(DeviceEventType.OFFLINE);
		// Checked with no wait, so the combo must already show the second device when setState
		// returns.
		assertEquals(second, dialog[0].deviceCombo.getSelectedItem());
		assertEquals(List.of("com.second"), shownApps(dialog[0], "com.second"));
	}

	private static List<String> shownApps(ImportFromAndroidDialog dialog, String expected) throws Exception {
		List<String> shown = new ArrayList<String>();
		// Up to 50 reads, 100 ms apart, stopping once the list is exactly the expected single
		// entry; otherwise the last read is returned so the assertion shows it.
		for (int i = 0; i < 50 && !shown.equals(List.of(expected)); i++) {
			Thread.sleep(100);
			// The copy is taken on the event thread, where the dialog updates appLabels.
			SwingUtilities.invokeAndWait(() -> {
				shown.clear();
				shown.addAll(dialog.appLabels);
			});
		}
		return shown;
	}
}
