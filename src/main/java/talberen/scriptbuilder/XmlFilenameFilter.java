/*
 * Accepts a file name ending in .xml regardless of case, such as a.Xml; the directory is not used.
 */
package talberen.scriptbuilder;

import java.io.File;
import java.io.FilenameFilter;

class XmlFilenameFilter implements FilenameFilter {

	XmlFilenameFilter(ScenarioTableModel s) {

	}
	public boolean accept(File dir, String name) {
		return(name.toLowerCase().endsWith(".xml"));
	}

}
