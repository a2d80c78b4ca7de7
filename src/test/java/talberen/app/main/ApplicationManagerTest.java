/*
 * Starts the application with a devices file and the UFT add-on flag set, then opens the
 * application manager through its menu listener. The showing DeviceSelectionDialog is located
 * among all windows, and its combo is expected to list the devices in the same order as the file.
 */
package talberen.app.main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

import com.experitest.device.Device;

import talberen.TalbeRenApp;
import talberen.app.appmanager.DeviceSelectionDialog;

class ApplicationManagerTest {

	@Test
	void asTheUftAddOnTheApplicationManagerItemOpensTheWindowListingTheDevices() throws Exception {
		File devices = File.createTempFile("devices", ".properties");
		// Each line maps a serial to a type and a display name, for example U1 to ANDROID and
		// Pixel.
		Files.writeString(devices.toPath(), "U1=ANDROID,Pixel\nU2=IPHONE,Phone\n");
		System.setProperty("talberen.devices", devices.getPath());
		// Both properties are set before launch so the started application reads them.
		System.setProperty("flags.uftAddon", "true");
		TalbeRenApp.launchAndWait(new String[0]);
		// A null event is passed because the listener is called directly.
		new ApplicationManagerActionListener(null).actionPerformed(null);
		DeviceSelectionDialog dialog = null;
		// If several showing dialogs match, the last one in Window.getWindows order is kept.
		for (Window w : Window.getWindows())
			if (w instanceof DeviceSelectionDialog && w.isShowing())
				dialog = (DeviceSelectionDialog) w;
		// The centre panel holds the devices label, then the combo.
		JComboBox<?> combo = (JComboBox<?>) ((Container) dialog.getContentPane().getComponent(0)).getComponent(1);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < combo.getItemCount(); i++)
			names.add(((Device) combo.getItemAt(i)).getDeviceInfo().getName());
		// Expects the same order as in the devices file: Pixel, then Phone.
		assertEquals(List.of("Pixel", "Phone"), names);
	}
}
