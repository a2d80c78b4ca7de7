package talberen.scriptbuilder;

import java.io.File;
import java.util.Comparator;

/**
 * Orders scenario files by name, ignoring case.
 */
class ScenarioFileComparator implements Comparator<File> {

	ScenarioFileComparator(OpenScriptAction owner) {
	}

	@Override
	public int compare(File f1, File f2) {
		// Case is ignored, so "b.xml" and "B.xml" compare as 0, that is, equal.
		return f1.getName().compareToIgnoreCase(f2.getName());
	}
}
