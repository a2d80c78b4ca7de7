package talberen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import com.experitest.licenseutil.Registration;

class LicenceActivationTest {

	@Test
	void activationIsRefusedAndReportedAndNothingIsLicensed() throws Exception {
		File dir = new File(System.getProperty("user.home"), "licence" + System.nanoTime());
		dir.mkdirs();
		File input = new File(dir, "talberen.lic");
		Files.writeString(input.toPath(), "key=1234");
		File target = new File(dir, "active/license.lic");
		try (ShownDialogs dialogs = new ShownDialogs(JOptionPane.OK_OPTION)) {
			new LicenseActivationWorker(null, input, null, target).doInBackground();
			new LicenseActivationWorker(null, null, new Registration("Ann", "Lee", "ann@example.com", "K-1"), target).doInBackground();
			new LicenseActivationWorker(null, null, new Registration("Ann", "Lee", "ann@example.com", " "), target).doInBackground();
			assertTrue(dialogs.messages.containsAll(List.of("The license could not be activated: Activation of license file talberen.lic was refused",
					"The license could not be activated: Activation of license key K-1 was refused",
					"License registration was cancelled.")), dialogs.messages.toString());
		}
		assertFalse(target.exists());
	}
}
