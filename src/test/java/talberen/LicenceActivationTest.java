package talberen;

import static org.junit.jupiter.api.Assertions.assertEquals;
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

	@Test
	void licenseInformationShowsTheLicenceAndImportingAFileEndsInTheRefusal() throws Exception {
		File input = File.createTempFile("import", ".lic");
		try (ShownDialogs dialogs = new ShownDialogs(JOptionPane.OK_OPTION)) {
			SwingUtilities.invokeLater(() -> LicenseAction.getInstance().actionPerformed(null));
			JTable table = ShownDialogs.shown(JTable.class);
			assertEquals("no license", table.getValueAt(indexOf(table, "STATUS"), 1));
			AbstractButton importButton = ShownDialogs.shown(AbstractButton.class, "Import License File");
			SwingUtilities.invokeLater(importButton::doClick);
			JFileChooser chooser = ShownDialogs.shown(JFileChooser.class);
			SwingUtilities.invokeAndWait(() -> { chooser.setSelectedFile(input); chooser.approveSelection(); });
			String refusal = "The license could not be activated: Activation of license file " + input.getName() + " was refused";
			for (int i = 0; i < 100 && !dialogs.messages.contains(refusal); i++)
				Thread.sleep(100);
			assertTrue(dialogs.messages.contains(refusal), dialogs.messages.toString());
		}
	}

	private static int indexOf(JTable table, String key) {
		for (int row = 0; row < table.getRowCount(); row++)
			if (key.equals(table.getValueAt(row, 0)))
				return row;
		return -1;
	}
}
