/*
 * Action that undoes the latest scenario table edit through ScenarioTableModel, turning redo on
 * after each undo and turning itself off once nothing is left to undo. It registers with
 * ScriptRunner, so it is disabled when a run is prepared or resumes and enabled again when the run
 * finishes.
 */
package talberen.scriptbuilder;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.KeyStroke;

import talberen.actions.TalbeRenAction;
import com.experitest.talberen.scenario.ActionHandler;
import com.experitest.utils.Messages;

public class UndoAction extends TalbeRenAction
		implements ActionHandler {
	private static UndoAction instance = new UndoAction();
	/**
	 * The modifier comes from the toolkit's menu shortcut mask, so it follows the platform instead
	 * of a fixed value.
	 */
	public final KeyStroke undoKeyStroke = KeyStroke.getKeyStroke(90,
			Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());

	public static UndoAction getInstance() {
		return instance;
	}

	private UndoAction() {
		super(Messages.getString("undo.Test.Action.text", new Object[0]), "UndoAction");
		ScriptRunner.getInstance().addListener(this);
		putValue("ShortDescription", getName());
		putValue("MnemonicKey", Integer.valueOf(90));
		putValue("AcceleratorKey", this.undoKeyStroke);

		setEnabled(true);
	}

	@Override
	public void performAction(ActionEvent e) {
		// Checked first, so a click with nothing to undo changes nothing.
		if (ScenarioTableModel.getInstance().canUndo()) {
			ScenarioTableModel.getInstance().undo();
			ScenarioTableModel.getInstance().setRedoActionEnabled(true);
		}
		// Checked again after undoing; for example, with a single edit in the history, the undo
		// empties it and the action turns off.
		if (!ScenarioTableModel.getInstance().canUndo()) {
			setEnabled(false);
		}
	}

	@Override
	public void onRowCountChanged(int index) {
	}

	@Override
	public boolean prepareRun() {
		setEnabled(false);
		return true;
	}

	@Override
	public void onRunFinished() {
		// Turned back on after a run even when nothing is left to undo; the next click then only
		// disables it.
		setEnabled(true);
	}

	@Override
	public void onExecutionData(int index, Map<String, Object> result) {
	}

	@Override
	public void stop() {
	}

	@Override
	public void onResume() {
		setEnabled(false);
	}
}
