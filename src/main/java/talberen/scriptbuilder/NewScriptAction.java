/*
 * A singleton action, Ctrl+N with mnemonic N, that replaces the current scenario with a new one
 * after the user agrees to discard unsaved changes. It listens to ScriptRunner to disable itself
 * during runs and enable itself again afterwards. Its overridden setEnabled keeps it disabled
 * whenever the license is restricted. Its scenario callbacks also switch the current scenario's
 * read-only flag.
 */
package talberen.scriptbuilder;

import com.experitest.config.ExperitestFlags;
import com.experitest.talberen.scenario.ActionHandler;
import com.experitest.talberen.scenario.ScenarioListener;
import com.experitest.licenseutil.LicenseManager2;
import com.experitest.utils.Messages;

import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.KeyStroke;

public class NewScriptAction extends TalbeRenAction implements ScenarioListener,ActionHandler{
	private static NewScriptAction instance = new NewScriptAction();
	
	public static NewScriptAction getInstance(){
		return instance;
	}
	
	private NewScriptAction() {
		super(Messages.getString("new.Test.Action.text"),"NewScriptAction");
		ScriptRunner.getInstance().addListener(this);
		putValue(SHORT_DESCRIPTION, this.getName());
		putValue(MNEMONIC_KEY, new Integer('N'));
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
		// enable by default
		this.setEnabled(true);
	}
	
	/**
	 * Create a new Script - new commands table
	 */
	public void performAction(ActionEvent e) {
		// Outside embedded mode the frame first switches to the script builder view.
		if(!ExperitestFlags.embeddedMode) {
			ApplicationController.getInstance().getFrame().showScriptBuilder();	
		}
		// The loading flag wraps both the discard check and the creation, and it is cleared
		// whether or not the user confirmed.
		ScenarioTableModel.getInstance().setLoading(true);
		if (ScenarioTableModel.getInstance().confirmDiscardChanges())
			ScenarioTableModel.getInstance().createNewScenario();
		ScenarioTableModel.getInstance().setLoading(false);
		// Save is enabled after every invocation, even when the user declined and the old scenario
		// stays.
		SaveScriptAction.getInstance().setEnabled(true);
	}

	public void onRowCountChanged(int currentIndex) {}

	/**
	 * Every enable request passes through this check, including the constructor's and those from
	 * prepareRun and onRunFinished. A restricted license therefore overrides every caller, and the
	 * license manager is consulted as soon as the singleton is built.
	 */
	@Override
	public void setEnabled(boolean newValue) {
		if (LicenseManager2.getInstance().isRestricted()) {
			super.setEnabled(false);
		} else {
			super.setEnabled(newValue);
		}
	}

	/**
	 * Returning true lets the run go ahead; the only effect here is disabling the action.
	 */
	public boolean prepareRun() {
		setEnabled(false);
		return true;
	}

	public void onRunFinished() {
		setEnabled(true);
	}

	public void onExecutionData(int totalRunTime, Map<String, Object> mapProjectVars) {}

	public void stop() {}

	public void onResume() {}
	
	/**
	 * A new name or title, or a change of the commands, marks the scenario read-only; a change of
	 * its rows or of its scene lifts read-only.
	 */
	public void onNameChanged(String agentFileName) {
		ScenarioTableModel.getInstance().getScenario().setReadOnly(true);
	}

	public void onSelectionChanged(int startIndex) {}

	public void onCommandsChanged() {
		ScenarioTableModel.getInstance().getScenario().setReadOnly(true);
	}

	public void onRowsChanged() {
		ScenarioTableModel.getInstance().getScenario().setReadOnly(false);
	}

	public void onSceneChanged() {
		ScenarioTableModel.getInstance().getScenario().setReadOnly(false);
	}
	
	public void onTitleChanged(String agentFileName) {
		ScenarioTableModel.getInstance().getScenario().setReadOnly(true);
	}
}
