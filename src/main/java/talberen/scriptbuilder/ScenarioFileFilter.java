package talberen.scriptbuilder;

import talberen.actions.TalbeRenAction;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and scenario files (.xml, any case) in the open and save choosers.
 */
class ScenarioFileFilter extends FileFilter {

	ScenarioFileFilter(TalbeRenAction owner) {
	}

	@Override
	public boolean accept(File f) {
		// Folders always pass so the chooser can browse into them. "A.XML" passes because its
		// lowercased name ends with ".xml".
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".xml");
	}

	@Override
	public String getDescription() {
		return "Scripts (*.xml)";
	}
}
