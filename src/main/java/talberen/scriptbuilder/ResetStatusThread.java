/*
 * Background thread that switches the main frame to the log tab and then asks the scenario table
 * to execute its selection, passing a null Integer array.
 */
package talberen.scriptbuilder;

import talberen.app.controller.ApplicationController;
import talberen.app.main.ScriptBuilderPanel;

class ResetStatusThread extends Thread {
	ResetStatusThread(PlayAction playAction, String string) {
		super(string);
		owner = playAction;
	}

	final PlayAction owner;

	@Override
	public void run() {
		ApplicationController.getInstance().getFrame()
				.selectTab(ScriptBuilderPanel.logTabTitle);
		ScenarioTableModel.getInstance().executeSelected((Integer[]) null);
	}
}
