package talberen;

import com.experitest.utils.Messages;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts folders and zip files, in which support data is saved.
 */
class SupportDataFileFilter extends FileFilter {

	SupportDataFileFilter(SaveSupportDataListener owner) {
	}

	@Override
	public boolean accept(File file) {
		// Folders must pass so the user can browse into them. The extension check ignores case, so
		// ".ZIP" matches too.
		return file.isDirectory() || file.getName().toLowerCase().endsWith(".zip");
	}

	@Override
	public String getDescription() {
		return Messages.getString("collectSupportData.FileDialog.description2");
	}
}
