package talberen.actions;

import com.experitest.utils.Messages;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts folders and the XML files an object repository is exported to.
 */
class RepositoryFileFilter extends FileFilter {

	RepositoryFileFilter(ExportRepositoryAction owner) {
	}

	@Override
	public boolean accept(File file) {
		// Folders are accepted so the chooser can browse into them. The extension check ignores
		// case.
		return file.isDirectory() || file.getName().toLowerCase().endsWith(".xml");
	}

	@Override
	public String getDescription() {
		return Messages.getString("qtp.Export.Repository.description");
	}
}
