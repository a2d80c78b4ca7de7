/*
 * Menu action that inserts a new step before the selected scenario row, held as a single shared
 * instance. Registered with ScriptRunner in its constructor, it is disabled when a run is prepared
 * and re-enabled when the run finishes, but only for a license that is not read-only. While
 * editing, it follows the table selection.
 */
package talberen.scriptbuilder;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.KeyStroke;

import talberen.actions.TalbeRenAction;
import com.experitest.talberen.scenario.ActionHandler;
import com.experitest.talberen.scenario.ScenarioListener;
import com.experitest.licenseutil.LicenseManager2;
import com.experitest.utils.Messages;

public class AddStepBeforeAction extends TalbeRenAction implements ScenarioListener, ActionHandler {
	/**
	 * Eager creation runs the constructor, and so the ScriptRunner registration, at class load.
	 */
	private static AddStepBeforeAction instance = new AddStepBeforeAction();

	public static AddStepBeforeAction getInstance() {
		return instance;
	}

	private AddStepBeforeAction() {
		super(Messages.getString("insert.Step.Before.Action.text", new Object[0]), "AddStepBeforeAction");

		ScriptRunner.getInstance().addListener(this);
		putValue("ShortDescription", getName());
		// One key code is used for both mnemonic and accelerator.
		putValue("MnemonicKey", Integer.valueOf(66));

		putValue("AcceleratorKey", KeyStroke.getKeyStroke(66, 2));

		setEnabled(true);
		setRunInBackground(false);
		// A read-only license keeps the action off from the start.
		if (LicenseManager2.getInstance().isReadOnly()) {
			setEnabled(false);
		}
	}

	@Override
	public void performAction(ActionEvent e) {
		ScenarioTableModel.getInstance().insertStepBefore();
	}

	@Override
	public void onRowCountChanged(int index) {
	}

	@Override
	public boolean prepareRun() {
		// Steps can't be inserted while the scenario is running.
		setEnabled(false);
		return true;
	}

	@Override
	public void onRunFinished() {
		if (!LicenseManager2.getInstance().isReadOnly()) {
			setEnabled(true);
		}
	}

	@Override
	public void onExecutionData(int index, Map<String, Object> result) {
	}

	@Override
	public void stop() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onNameChanged(String commandName) {
	}

	@Override
	public void onSelectionChanged(int row) {
		// Enabled only when some row is selected (row not -1), since the insert is placed relative
		// to that row.
		setEnabled(row != -1);
	}

	@Override
	public void onCommandsChanged() {
	}

	@Override
	public void onRowsChanged() {
	}

	@Override
	public void onSceneChanged() {
	}

	@Override
	public void onTitleChanged(String scenarioName) {
	}
}
