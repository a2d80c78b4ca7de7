package talberen.scriptbuilder;

import talberen.Filler;

import java.io.File;
import java.util.ArrayList;

/**
 * <code>ScriptFileLoader</code> fills the scripts list with the scenario
 * files
 *
 */
class ScriptFileLoader implements Filler {
	
	final ScriptBuilder2 builder;

	ScriptFileLoader(ScriptBuilder2 builder){
		this.builder = builder;
	}

	@Override
	public void fill() {

		// The list is cleared before refilling so repeated fills do not duplicate entries.
		this.builder.objectTestButton.clear();

		// Scan the folder
		ArrayList<File> xmlFiles = OpenScriptAction.getInstance().listScenarioFiles();

		ArrayList<ScriptFile> scriptFiles = new ArrayList<ScriptFile>();
		// List objecttest files
		for(File file : xmlFiles){
			// The display name strips the ".xml" suffix, e.g. "login.xml" becomes "login"; a name
			// without ".xml" makes substring throw.
			scriptFiles.add(new ScriptFile(this.builder, file, file.getName().substring(0,file.getName().lastIndexOf(".xml"))));
		}

		// Update dropdown list
		for(ScriptFile objectTest : scriptFiles){
			this.builder.objectTestButton.addToList(objectTest);
		}
	}

}
