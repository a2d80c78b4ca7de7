/*
 * Opens the element API call dialog for a device taken from a written device list and picks a
 * method. It checks the script that the dialog writes, then the refusal shown in the result area
 * when Test is clicked without an execution license.
 */
package talberen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.experitest.device.DeviceManager;
import com.experitest.nativeuiapi.UiElementMethod;

class ElementUiApiCallDialogTest {

	@Test
	void testRunsTheMethodsScriptOnTheDeviceAndShowsTheLicenceRefusal() throws Exception {
		File devices = new File(System.getProperty("user.home"), "api-devices.properties");
		devices.getParentFile().mkdirs();
		Files.writeString(devices.toPath(), "R58=ANDROID,Galaxy,SM-G991B,13\n");
		System.setProperty("talberen.devices", devices.getPath());
		TalbeRenApp.launchAndWait(new String[0]);
		// The one-element array lets the lambda on the event thread hand the dialog back to the
		// test thread.
		ElementUiApiCallDialog[] dialog = new ElementUiApiCallDialog[1];
		SwingUtilities.invokeAndWait(() -> {
			dialog[0] = new ElementUiApiCallDialog(DeviceManager.getInstance().getDevice("R58"), "userField",
					new UiElementMethod[] { new UiElementMethod("setText", "String") });
			dialog[0].setVisible(true);
			dialog[0].methodList.setSelectedIndex(0);
		});
		assertEquals("view.setText((String) arg0)", dialog[0].scriptArea.getText());
		// The studio also shows the refusal in a dialog, which is answered.
		try (ShownDialogs answers = new ShownDialogs(JOptionPane.OK_OPTION)) {
			SwingUtilities.invokeLater(ShownDialogs.shown(JButton.class, "Test")::doClick);
			// Polls up to 100 times at 100 ms each, about ten seconds, for the result area to
			// fill.
			for (int i = 0; i < 100 && dialog[0].resultArea.getText().isEmpty(); i++)
				Thread.sleep(100);
			assertEquals("The execution license is not available", dialog[0].resultArea.getText());
		}
	}
}
