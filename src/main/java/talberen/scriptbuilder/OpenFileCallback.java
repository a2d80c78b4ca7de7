/*
 * A history-list callback that casts each chosen item to File and asks OpenScriptAction to open
 * it.
 */
package talberen.scriptbuilder;

import talberen.history.ItemSelectionListener;

import java.io.File;

class OpenFileCallback implements ItemSelectionListener {

	OpenFileCallback(ScriptBuilder2 s) {
		
	}
	public void openFile(File file) {
		OpenScriptAction.getInstance().openFile(file);
	}
	public void onItemChosen(Object item) {
		openFile((File) item);
	}
	
}
