/*
 * Runs the save step of the support data collection directly and opens the zip it writes to check
 * the entry names. The dialog is built without an owner and left as constructed, so its
 * attach-project option stays unticked. Any dialog the worker shows is answered with OK.
 */
package talberen.actions;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import talberen.CollectSupportDataDialog;
import talberen.ProgressDialog;
import talberen.ShownDialogs;

class SupportDataTest {

	@Test
	void savingAnUntouchedSupportDialogWritesAZipWithTheDescriptionAndTheSystemPropertiesButNoProjects() throws Exception {
		CollectSupportDataAction action = new CollectSupportDataAction();
		// The dialog is created but never shown, so its fields keep their initial values.
		action.supportDataDialog = new CollectSupportDataDialog(null);
		// A nanosecond-clock name keeps each run's zip apart in the user's home folder.
		File zip = new File(System.getProperty("user.home"), "support" + System.nanoTime() + ".zip");
		action.supportDataDialog.supportFile = zip;
		try (ShownDialogs dialogs = new ShownDialogs(JOptionPane.OK_OPTION)) {
			// doInBackground is called on the test thread, so the zip is complete when the call
			// returns.
			new SaveSupportDataWorker(action, new ProgressDialog(null, false, false)).doInBackground();
		}
		List<String> names = new ArrayList<String>();
		try (ZipFile file = new ZipFile(zip)) {
			// Only entry names are compared; the contents are not read.
			for (ZipEntry e : java.util.Collections.list(file.entries()))
				names.add(e.getName());
		}
		assertTrue(names.contains("description.txt") && names.contains("system.properties"), names.toString());
		assertFalse(names.contains("projects.txt"), "Attach project is unticked");
	}
}
