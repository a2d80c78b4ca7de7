/*
 * Singleton action that moves the selected scenario step down one row, bound to Ctrl+O. It
 * registers with the ScriptRunner, so it is disabled while a run is prepared and re-enabled when
 * the run finishes. On each selection change it is enabled only when a row is selected and the
 * table model reports that the row can move down.
 */
package talberen.scriptbuilder;

import com.experitest.talberen.scenario.ActionHandler;
import com.experitest.talberen.scenario.ScenarioListener;
import com.experitest.utils.Messages;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.Action;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public class MoveStepDownAction extends TalbeRenAction implements
		ScenarioListener, ActionHandler {
	private static MoveStepDownAction instance = new MoveStepDownAction();

	public static MoveStepDownAction getInstance() {
		return instance;
	}

	private MoveStepDownAction() {
		super(Messages.getString("move.step.Down.Action.text"),
				"MoveStepDownAction");
		ScriptRunner.getInstance().addListener(this);
		putValue(Action.SHORT_DESCRIPTION, getName());
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O,
				InputEvent.CTRL_MASK));
		// The state set here holds until the first run or selection event.
		setEnabled(true);
	}

	@Override
	public void performAction(ActionEvent e) {
		ScenarioTableModel.getInstance().moveSelectedDown();
	}

	@Override
	public void onRowCountChanged(int status) {
	}

	@Override
	public boolean prepareRun() {
		setEnabled(false);
		return true;
	}

	@Override
	public void onRunFinished() {
		setEnabled(true);
	}

	@Override
	public void onExecutionData(int resultsTableSource,
			Map<String, Object> result) {
	}

	@Override
	public void stop() {
	}

	@Override
	public void onResume() {
	}

	public void onNameChanged(String b) {
	}

	/**
	 * Row index -1 means no row is selected.
	 */
	public void onSelectionChanged(int selectedRowIndex) {
		if (selectedRowIndex == -1) {
			setEnabled(false);
			return;
		}

		if (ScenarioTableModel.getInstance().canMoveDown()) {
			setEnabled(true);
		} else {
			setEnabled(false);
		}
	}

	public void onCommandsChanged() {
	}

	public void onRowsChanged() {
	}

	public void onSceneChanged() {
	}

	public void onTitleChanged(String b) {
	}
}
