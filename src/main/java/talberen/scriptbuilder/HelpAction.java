/*
 * Opens help for the selected step, using its description as the topic or a general topic when the
 * description is null; with no selected step it does nothing.
 */
package talberen.scriptbuilder;

import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.scenario.ScenarioStep;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;

class HelpAction extends TalbeRenAction {

	HelpAction(ScriptBuilder2 s, String text, String actionName) {
		super(text, actionName);
	}
	public void performAction(ActionEvent event) {
		ScenarioTableModel model = ScenarioTableModel.getInstance();
		ScenarioStep step = model.getSelectedStep();
		if (step == null) {
			return;
		}

		String doc = step.getDescription();		
		if (doc == null) {
			doc = "Adding Commands To Your Scripts";
		}

		AppSettings.getInstance().showHelp(doc);
	}

}
