/*
 * Turns the script typed in the API-call dialog into a NATIVE step for the dialog's element and
 * adds it to the shared scenario table model when the add button fires.
 */
package talberen;

import com.experitest.talberen.steps.StepFactory;
import talberen.actions.TalbeRenAction;
import talberen.scriptbuilder.ScenarioTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddNativeCallListener implements ActionListener {
	final ElementUiApiCallDialog dialog;

	AddNativeCallListener(ElementUiApiCallDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("addButton", this);
		// The 0 after the element name matches the index ApiCallWorker passes when it runs the
		// same script.
		ScenarioTableModel.getInstance().addStep(StepFactory.getInstance()
				.createStep("NATIVE", dialog.elementName, 0, dialog.scriptArea.getText()));

		ScenarioTableModel.getInstance().appendStepIfLastNamed();
	}
}
