/*
 * A singleton action, bound to Ctrl+U, that asks the table model to move the selected step up. It
 * listens to ScriptRunner: it disables itself when a run is prepared and enables itself when the
 * run finishes. On each selection change it is enabled only if a row is selected and the model
 * reports that the step can move up. Its other listener callbacks do nothing.
 */
package talberen.scriptbuilder;

import com.experitest.talberen.scenario.ActionHandler;
import com.experitest.talberen.scenario.ScenarioListener;
import com.experitest.utils.Messages;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.KeyStroke;

/**
 * @see TalbeRenAction
 * 
 */
public class MoveStepUpAction extends TalbeRenAction implements ScenarioListener,ActionHandler{
	/**
	 * Created eagerly when the class loads, so the constructor registers the listener with
	 * ScriptRunner exactly once.
	 */
	private static MoveStepUpAction instance = new MoveStepUpAction();
	
	public static MoveStepUpAction getInstance(){
		return instance;
	}
	
	private MoveStepUpAction() {
		super(Messages.getString("move.Step.Up.Action.text"),"MoveStepUpAction");
		ScriptRunner.getInstance().addListener(this);
		putValue(SHORT_DESCRIPTION, this.getName());
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_U, ActionEvent.CTRL_MASK));
		// enable by default
		this.setEnabled(true);
	}
	
	/**
	 * Moves a step up
	 */
	public void performAction(ActionEvent event) {
		ScenarioTableModel model = ScenarioTableModel.getInstance();
		model.moveSelectedUp();
	}

	public void onRowCountChanged(int currentIndex) {}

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
	
	public void onNameChanged(String agentFileName) {}

	/**
	 * A start index of -1 means no row is selected, which always disables the action.
	 */
	public void onSelectionChanged(int startIndex) {
		if (startIndex == -1)
			setEnabled(false);
		else if (ScenarioTableModel.getInstance().canMoveUp())
			setEnabled(true);
		else
			setEnabled(false);
	}

	public void onCommandsChanged() {}

	public void onRowsChanged() {}

	public void onSceneChanged() {}
	
	public void onTitleChanged(String agentFileName) {}
}
