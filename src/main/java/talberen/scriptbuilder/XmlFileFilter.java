/*
 * Accepts names ending in .xml in any letter case, such as Test.XML, and ignores the directory.
 */
package talberen.scriptbuilder;

import java.io.File;
import java.io.FilenameFilter;

class XmlFileFilter implements FilenameFilter {

	XmlFileFilter(ScenarioTableModel s) {

	}
	public boolean accept(File dir, String name) {
		return(name.toLowerCase().endsWith(".xml"));
	}

}
