/*
 * Covers license activation by two paths. The first test runs activation workers directly on the
 * calling thread for a license file, a registration key and a blank key. It expects two refusals,
 * a cancel message and no license file written. The second test opens the license information,
 * imports the file that is already active through the chooser, and expects no message at all.
 * ShownDialogs answers every message pane with OK and records its text.
 */
package talberen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.experitest.licenseutil.Registration;

class LicenceActivationTest {

	@Test
	void activationIsRefusedAndReportedAndNothingIsLicensed() throws Exception {
		// A folder named by nanoTime keeps runs apart in the shared home folder.
		File dir = new File(System.getProperty("user.home"), "licence" + System.nanoTime());
		dir.mkdirs();
		File input = new File(dir, "talberen.lic");
		Files.writeString(input.toPath(), "key=1234");
		File target = new File(dir, "active/license.lic");
		try (ShownDialogs dialogs = new ShownDialogs(JOptionPane.OK_OPTION)) {
			new LicenseActivationWorker(null, input, null, target).doInBackground();
			new LicenseActivationWorker(null, null, new Registration("Ann", "Lee", "ann@example.com", "K-1"), target).doInBackground();
			// A key of one space is reported as a cancelled registration, not as a refused key.
			new LicenseActivationWorker(null, null, new Registration("Ann", "Lee", "ann@example.com", " "), target).doInBackground();
			assertTrue(dialogs.messages.containsAll(List.of("The license could not be activated: Activation of license file talberen.lic was refused",
					"The license could not be activated: Activation of license key K-1 was refused",
					"License registration was cancelled.")), dialogs.messages.toString());
		}
		assertFalse(target.exists());
	}

	@Test
	void licenseInformationDoesNotActivateTheActiveLicenceFileWhenItIsChosen() throws Exception {
		File active = new File(System.getProperty("user.home"), ".talberen/license/license.lic");
		active.getParentFile().mkdirs();
		Files.writeString(active.toPath(), "key=1234");
		try (ShownDialogs dialogs = new ShownDialogs(JOptionPane.OK_OPTION)) {
			SwingUtilities.invokeLater(() -> LicenseAction.getInstance().actionPerformed(null));
			ShownDialogs.shown(JTable.class);
			AbstractButton importButton = ShownDialogs.shown(AbstractButton.class, "Import License File");
			SwingUtilities.invokeLater(importButton::doClick);
			JFileChooser chooser = ShownDialogs.shown(JFileChooser.class);
			SwingUtilities.invokeAndWait(() -> { chooser.setSelectedFile(active); chooser.approveSelection(); });
			// Nothing signals that the import has ended, so the test waits a fixed 1.5 seconds
			// before checking that no pane appeared.
			Thread.sleep(1500);
			assertTrue(dialogs.messages.isEmpty(), dialogs.messages.toString());
		}
	}
}
